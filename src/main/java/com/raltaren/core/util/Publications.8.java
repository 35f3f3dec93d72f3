package com.raltaren.core.util;

/**
 * String constants for each publishing target, covering folder names, GCM sender IDs, PDF activation details and RSA public keys.
 */
public interface Publications {

    /**
     * Interface fields are implicitly public, static and final, so each constant here is a
     * compile-time constant. The compiler copies its value into every class that reads it, so
     * after changing a value, every class that uses it must be recompiled or it keeps the old
     * string. The Presentations base name sits here, apart from its other entries further down;
     * declaration order has no effect on constant values.
     */
    final String TARGET_Presentations = "presentations";

    /**
     * Unlike the other groups, this group holds only the RSA key and the three PDF activation
     * entries; it declares no base name, folder or GCM sender ID constant.
     */
    final String TARGET_PPpadcloudtwo_RSA_PUBLIC_KEY = "";
    /**
     * The company name, email and serial form one activation set per target. Several targets carry
     * identical strings, but each target has its own constants, so changing one target's set
     * leaves the others as they are.
     */
    final String TARGET_PPpadcloudtwo_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_PPpadcloudtwo_PDF_ACTIVATION_EMAIL = "dev@company.example";
    final String TARGET_PPpadcloudtwo_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    final String TARGET_PPtelekom360 = "telekom360";
    /**
     * Each folder is the base name with a leading dot and a trailing slash, for example
     * "telekom360" gives ".telekom360/". The leading dot makes the folder hidden by default on
     * Unix-like systems. The trailing slash lets a file name be appended directly, so
     * ".telekom360/" plus "a.pdf" gives ".telekom360/a.pdf".
     */
    final String TARGET_PPtelekom360_FOLDER = ".telekom360/";
    final String TARGET_PPtelekom360_RSA_PUBLIC_KEY = "";
    final String TARGET_PPtelekom360_GCM_SENDER_ID = "";
    final String TARGET_PPtelekom360_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PPtelekom360_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PPtelekom360_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PPtelekombmp1 = "telekombmp1";
    final String TARGET_PPtelekombmp1_FOLDER = ".telekombmp1/";
    final String TARGET_PPtelekombmp1_RSA_PUBLIC_KEY = "";
    final String TARGET_PPtelekombmp1_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    final String TARGET_PPtelekombmp1_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_PPtelekombmp1_PDF_ACTIVATION_EMAIL = "contact@company.example";
    final String TARGET_PPtelekombmp1_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    final String TARGET_PPtopfair = "topfair";
    final String TARGET_PPtopfair_FOLDER = ".topfair/";
    final String TARGET_PPtopfair_RSA_PUBLIC_KEY = "";
    final String TARGET_PPtopfair_GCM_SENDER_ID = "";
    final String TARGET_PPtopfair_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PPtopfair_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PPtopfair_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PPworldofprint = "worldofprint";
    final String TARGET_PPworldofprint_FOLDER = ".worldofprint/";
    final String TARGET_PPworldofprint_RSA_PUBLIC_KEY = "";
    final String TARGET_PPworldofprint_GCM_SENDER_ID = "";
    final String TARGET_PPworldofprint_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PPworldofprint_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PPworldofprint_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PadCloud = "padcloud";
    final String TARGET_PadCloud_FOLDER = ".padcloud/";
    final String TARGET_PadCloud_RSA_PUBLIC_KEY = "";
    final String TARGET_PadCloud_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    final String TARGET_PadCloud_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_PadCloud_PDF_ACTIVATION_EMAIL = "contact@company.example";
    final String TARGET_PadCloud_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    final String TARGET_PadCloudCorporate = "padcloudcorporate";
    final String TARGET_PadCloudCorporate_FOLDER = ".padcloudcorporate/";
    final String TARGET_PadCloudCorporate_RSA_PUBLIC_KEY = "";
    final String TARGET_PadCloudCorporate_GCM_SENDER_ID = "";
    final String TARGET_PadCloudCorporate_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PadCloudCorporate_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PadCloudCorporate_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PadCloudMDS = "padcloudmds";
    final String TARGET_PadCloudMDS_FOLDER = ".padcloudmds/";
    final String TARGET_PadCloudMDS_RSA_PUBLIC_KEY = "";
    final String TARGET_PadCloudMDS_GCM_SENDER_ID = "";
    final String TARGET_PadCloudMDS_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PadCloudMDS_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PadCloudMDS_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PadCloudNews = "padcloudnews";
    final String TARGET_PadCloudNews_FOLDER = ".padcloudnews/";
    final String TARGET_PadCloudNews_RSA_PUBLIC_KEY = "";
    final String TARGET_PadCloudNews_GCM_SENDER_ID = "";
    final String TARGET_PadCloudNews_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PadCloudNews_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PadCloudNews_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PublisherAPG = "apg";
    final String TARGET_PublisherAPG_FOLDER = ".apg/";
    final String TARGET_PublisherAPG_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherAPG_GCM_SENDER_ID = "";
    final String TARGET_PublisherAPG_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherAPG_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherAPG_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PublisherAVRBraut = "avrbraut";
    final String TARGET_PublisherAVRBraut_FOLDER = ".avrbraut/";
    final String TARGET_PublisherAVRBraut_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherAVRBraut_GCM_SENDER_ID = "";
    final String TARGET_PublisherAVRBraut_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherAVRBraut_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherAVRBraut_PDF_ACTIVATION_SERIAL = "";
    /**
     * This is the only base name with capital letters. Values are compared as written, so
     * "appPaper" and "apppaper" differ, and on a case-sensitive file system ".appPaper/" and
     * ".apppaper/" are separate folders.
     */
    final String TARGET_PublisherAppPaper = "appPaper";
    final String TARGET_PublisherAppPaper_FOLDER = ".appPaper/";
    final String TARGET_PublisherAppPaper_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherAppPaper_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    final String TARGET_PublisherAppPaper_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_PublisherAppPaper_PDF_ACTIVATION_EMAIL = "contact@company.example";
    final String TARGET_PublisherAppPaper_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * The stored value does not match the constant's name: the base name is "atecdp2", not
     * "atecdp". Renaming the constant leaves the string unchanged, and changing the string changes
     * the folder, which here is ".atecdp2/".
     */
    final String TARGET_PublisherAtecDP = "atecdp2";
    final String TARGET_PublisherAtecDP_FOLDER = ".atecdp2/";
    final String TARGET_PublisherAtecDP_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherAtecDP_GCM_SENDER_ID = "";
    final String TARGET_PublisherAtecDP_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherAtecDP_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherAtecDP_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PublisherBibliomed = "bibliomed";
    final String TARGET_PublisherBibliomed_FOLDER = ".bibliomed/";
    final String TARGET_PublisherBibliomed_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherBibliomed_GCM_SENDER_ID = "";
    final String TARGET_PublisherBibliomed_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherBibliomed_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherBibliomed_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PublisherBikeit = "bikeit";
    final String TARGET_PublisherBikeit_FOLDER = ".bikeit/";
    final String TARGET_PublisherBikeit_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherBikeit_GCM_SENDER_ID = "";
    final String TARGET_PublisherBikeit_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherBikeit_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherBikeit_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PublisherCoaching = "coaching";
    final String TARGET_PublisherCoaching_FOLDER = ".coaching/";
    final String TARGET_PublisherCoaching_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherCoaching_GCM_SENDER_ID = "";
    final String TARGET_PublisherCoaching_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherCoaching_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherCoaching_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PublisherConnoisseur = "ccircle";
    final String TARGET_PublisherConnoisseur_FOLDER = ".ccircle/";
    final String TARGET_PublisherConnoisseur_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherConnoisseur_GCM_SENDER_ID = "";
    final String TARGET_PublisherConnoisseur_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherConnoisseur_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherConnoisseur_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PublisherDKV = "dkv";
    final String TARGET_PublisherDKV_FOLDER = ".dkv/";
    final String TARGET_PublisherDKV_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherDKV_GCM_SENDER_ID = "";
    final String TARGET_PublisherDKV_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherDKV_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherDKV_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PublisherESS = "ess";
    final String TARGET_PublisherESS_FOLDER = ".ess/";
    final String TARGET_PublisherESS_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherESS_GCM_SENDER_ID = "";
    final String TARGET_PublisherESS_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherESS_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherESS_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PublisherExtraMagazin = "extramagazin";
    final String TARGET_PublisherExtraMagazin_FOLDER = ".extramagazin/";
    final String TARGET_PublisherExtraMagazin_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherExtraMagazin_GCM_SENDER_ID = "";
    final String TARGET_PublisherExtraMagazin_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherExtraMagazin_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherExtraMagazin_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PublisherKraftstoff = "kraftstoff";
    final String TARGET_PublisherKraftstoff_FOLDER = ".kraftstoff/";
    final String TARGET_PublisherKraftstoff_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherKraftstoff_GCM_SENDER_ID = "";
    final String TARGET_PublisherKraftstoff_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherKraftstoff_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherKraftstoff_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PublisherMAN = "man";
    final String TARGET_PublisherMAN_FOLDER = ".man/";
    final String TARGET_PublisherMAN_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherMAN_GCM_SENDER_ID = "";
    final String TARGET_PublisherMAN_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherMAN_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherMAN_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PublisherMBF = "mbf";
    final String TARGET_PublisherMBF_FOLDER = ".mbf/";
    final String TARGET_PublisherMBF_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherMBF_GCM_SENDER_ID = "";
    final String TARGET_PublisherMBF_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherMBF_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherMBF_PDF_ACTIVATION_SERIAL = "";
    /**
     * The base name contains a hyphen, "manage-it", and its folder keeps it, giving ".manage-it/".
     * It also differs from the constant's suffix, so search for the value rather than the
     * identifier.
     */
    final String TARGET_PublisherMIT = "manage-it";
    final String TARGET_PublisherMIT_FOLDER = ".manage-it/";
    final String TARGET_PublisherMIT_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherMIT_GCM_SENDER_ID = "";
    final String TARGET_PublisherMIT_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherMIT_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherMIT_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PublisherMaxguard = "maxguard";
    final String TARGET_PublisherMaxguard_FOLDER = ".maxguard/";
    final String TARGET_PublisherMaxguard_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherMaxguard_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    final String TARGET_PublisherMaxguard_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_PublisherMaxguard_PDF_ACTIVATION_EMAIL = "dev@company.example";
    final String TARGET_PublisherMaxguard_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    final String TARGET_PublisherMuc2018De = "muc2018";
    final String TARGET_PublisherMuc2018De_FOLDER = ".muc2018/";
    final String TARGET_PublisherMuc2018De_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherMuc2018De_GCM_SENDER_ID = "";
    final String TARGET_PublisherMuc2018De_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherMuc2018De_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherMuc2018De_PDF_ACTIVATION_SERIAL = "";
    /**
     * This name and folder equal those of the group above, both "muc2018" and ".muc2018/".
     * Anything keyed on either string cannot tell the two targets apart, and both resolve to the
     * same folder path.
     */
    final String TARGET_PublisherMuc2018Int = "muc2018";
    final String TARGET_PublisherMuc2018Int_FOLDER = ".muc2018/";
    final String TARGET_PublisherMuc2018Int_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherMuc2018Int_GCM_SENDER_ID = "";
    final String TARGET_PublisherMuc2018Int_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherMuc2018Int_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherMuc2018Int_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PublisherOuterspace = "outerspace";
    final String TARGET_PublisherOuterspace_FOLDER = ".outerspace/";
    final String TARGET_PublisherOuterspace_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherOuterspace_GCM_SENDER_ID = "";
    final String TARGET_PublisherOuterspace_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherOuterspace_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherOuterspace_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PublisherPassport = "passport";
    final String TARGET_PublisherPassport_FOLDER = ".passport/";
    final String TARGET_PublisherPassport_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherPassport_GCM_SENDER_ID = "";
    final String TARGET_PublisherPassport_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_PublisherPassport_PDF_ACTIVATION_EMAIL = "dev@company.example";
    final String TARGET_PublisherPassport_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    final String TARGET_PublisherPorscheClub = "porscheclub";
    final String TARGET_PublisherPorscheClub_FOLDER = ".porscheclub/";
    final String TARGET_PublisherPorscheClub_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherPorscheClub_GCM_SENDER_ID = "";
    final String TARGET_PublisherPorscheClub_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherPorscheClub_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherPorscheClub_PDF_ACTIVATION_SERIAL = "";
    /**
     * The folder here is not built from the base name: the name is "pit" but the folder is
     * ".publish_it/". Any code that derives a folder by wrapping the name in a dot and a slash
     * would get ".pit/" for this target, so read the folder constant instead.
     */
    final String TARGET_PublisherPublish_It = "pit";
    final String TARGET_PublisherPublish_It_FOLDER = ".publish_it/";
    final String TARGET_PublisherPublish_It_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherPublish_It_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    final String TARGET_PublisherPublish_It_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_PublisherPublish_It_PDF_ACTIVATION_EMAIL = "dev@company.example";
    final String TARGET_PublisherPublish_It_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    final String TARGET_PublisherSBW = "sbw";
    final String TARGET_PublisherSBW_FOLDER = ".sbw/";
    final String TARGET_PublisherSBW_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherSBW_GCM_SENDER_ID = "";
    final String TARGET_PublisherSBW_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherSBW_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherSBW_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PublisherWebSchool = "webandschool";
    final String TARGET_PublisherWebSchool_FOLDER = ".webandschool/";
    final String TARGET_PublisherWebSchool_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherWebSchool_GCM_SENDER_ID = "";
    final String TARGET_PublisherWebSchool_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherWebSchool_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherWebSchool_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_PublisherWebsuccess = "websuccess";
    final String TARGET_PublisherWebsuccess_FOLDER = ".websuccess/";
    final String TARGET_PublisherWebsuccess_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherWebsuccess_GCM_SENDER_ID = "";
    final String TARGET_PublisherWebsuccess_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherWebsuccess_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherWebsuccess_PDF_ACTIVATION_SERIAL = "";
    final String TARGET_Praesentationen = "praesentationen";
    final String TARGET_Praesentationen_FOLDER = ".praesentationen/";
    final String TARGET_Praesentationen_RSA_PUBLIC_KEY = "";
    final String TARGET_Praesentationen_GCM_SENDER_ID = "";
    final String TARGET_Praesentationen_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_Praesentationen_PDF_ACTIVATION_EMAIL = "dev@company.example";
    final String TARGET_Praesentationen_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * These entries belong with the Presentations base name declared at the top of the interface.
     * Its folder follows the dot-and-slash rule: "presentations" gives ".presentations/".
     */
    final String TARGET_Presentations_FOLDER = ".presentations/";
    final String TARGET_Presentations_RSA_PUBLIC_KEY = "";
    final String TARGET_Presentations_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    final String TARGET_Presentations_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_Presentations_PDF_ACTIVATION_EMAIL = "dev@company.example";
    final String TARGET_Presentations_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * This name and folder repeat the Presentations values, "presentations" and ".presentations/".
     * A lookup by name or folder therefore matches both groups, and both resolve to the same
     * folder path.
     */
    final String TARGET_PresentationsAzure = "presentations";
    final String TARGET_PresentationsAzure_FOLDER = ".presentations/";
    final String TARGET_PresentationsAzure_RSA_PUBLIC_KEY = "";
    final String TARGET_PresentationsAzure_GCM_SENDER_ID = "";
    final String TARGET_PresentationsAzure_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_PresentationsAzure_PDF_ACTIVATION_EMAIL = "dev@company.example";
    final String TARGET_PresentationsAzure_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";

}
