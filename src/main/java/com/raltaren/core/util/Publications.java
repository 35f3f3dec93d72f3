package com.raltaren.core.util;

/**
 * Constants for the publication targets: each target's name, folder, push sender ID,
 * PDF activation details and RSA public key.
 */
public interface Publications {

	/**
	 * Every target in this interface defines the same set of constants: a name, a _FOLDER, a
	 * _GCM_SENDER_ID, a _RSA_PUBLIC_KEY and the three _PDF_ACTIVATION_ values. When adding a
	 * target, add the full set so it matches the others. Fields of an interface are implicitly
	 * public, static and final, so any class that implements Publications can use these names
	 * unqualified.
	 */
	public static final String TARGET_PPPadCloudMIP = "padcloudmip";
	/**
	 * A folder is the target name with a leading dot and a trailing slash, for example
	 * "padcloudmip" becomes ".padcloudmip/". Appending a file name gives a relative path, such as
	 * ".padcloudmip/a.pdf". The leading dot makes the folder hidden by convention on Unix-like
	 * file systems, Android included.
	 */
	public static final String TARGET_PPPadCloudMIP_FOLDER = ".padcloudmip/";

	/**
	 * Every value here is a String literal, so each field is a compile-time constant that javac
	 * copies into the classes that use it. After changing a value, recompile those classes as
	 * well, or they keep the old text.
	 */
	public static final String TARGET_PPPadCloudAzure = "padcloud";
	public static final String TARGET_PPPadCloudAzure_FOLDER = ".padcloud/";

	public static final String TARGET_ImmoCloud = "immocloud";
	public static final String TARGET_ImmoCloud_FOLDER = ".immocloud/";


	public static final String TARGET_BusinessPresentation = "businesspresentation";
	public static final String TARGET_BusinessPresentation_FOLDER = ".businesspresentation/";


	public static final String TARGET_AnnualReport = "annualreport";
	public static final String TARGET_AnnualReport_FOLDER = ".annualreport/";


	public static final String TARGET_BetterSales = "bettersales";
	public static final String TARGET_BetterSales_FOLDER = ".bettersales/";


	public static final String TARGET_BetterTraining = "bettertraining";
	public static final String TARGET_BetterTraining_FOLDER = ".bettertraining/";


	public static final String TARGET_BetterResearch = "betterresearch";
	public static final String TARGET_BetterResearch_FOLDER = ".betterresearch/";


	public static final String TARGET_MoreSales = "moresales";
	public static final String TARGET_MoreSales_FOLDER = ".moresales/";


	public static final String TARGET_MoreTraining = "moretraining";
	public static final String TARGET_MoreTraining_FOLDER = ".moretraining/";


	public static final String TARGET_MoreResearch = "moreresearch";
	public static final String TARGET_MoreResearch_FOLDER = ".moreresearch/";


	/**
	 * Keep this apart from TARGET_Geschaeftsberichte further down. This constant holds
	 * "geschaeftsberichte", and the plural-named one holds "geschaeftsberichte1". The two names
	 * are easy to swap, but their values and folders differ.
	 */
	public static final String TARGET_Geschaeftsbericht = "geschaeftsberichte";
	/**
	 * With the trailing slash, ".geschaeftsberichte/" is not a prefix of ".geschaeftsberichte1/",
	 * so a startsWith check on one folder cannot match files in the other. Without the slash,
	 * ".geschaeftsberichte" would be a prefix of ".geschaeftsberichte1".
	 */
	public static final String TARGET_Geschaeftsbericht_FOLDER = ".geschaeftsberichte/";

	public static final String TARGET_Geschaeftspraesentationen = "geschaeftspraesentationen";
	public static final String TARGET_Geschaeftspraesentationen_FOLDER = ".geschaeftspraesentationen/";

	public static final String TARGET_Geschaeftspraesentationen_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_Geschaeftspraesentationen_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_Geschaeftspraesentationen_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * The value differs from TARGET_Geschaeftsbericht only by the trailing "1", so each target
	 * gets its own folder.
	 */
	public static final String TARGET_Geschaeftsberichte = "geschaeftsberichte1";
	public static final String TARGET_Geschaeftsberichte_FOLDER = ".geschaeftsberichte1/";


	/**
	 * This is the one target whose folder is not built from its name. The name is "pit" but the
	 * folder is ".publish_it/", so the folder cannot be derived by adding a dot and a slash to the
	 * name.
	 */
	public static final String TARGET_PPPadCludUA = "pit";
	public static final String TARGET_PPPadCludUA_FOLDER = ".publish_it/";

	public static final String TARGET_PPPadCloudMIP_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPPadCloudMIP_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPPadCloudMIP_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPPadCloudMIP_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";

	public static final String TARGET_PPPadCloudMIP_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";

	public static final String TARGET_PPPadCloudAzure_GCM_SENDER_ID = "";

	public static final String TARGET_MoreSales_GCM_SENDER_ID = "";

	public static final String TARGET_MoreTraining_GCM_SENDER_ID = "";

	public static final String TARGET_MoreResearch_GCM_SENDER_ID = "";

	public static final String TARGET_PPPadCloudAzure_RSA_PUBLIC_KEY = "";

	public static final String TARGET_AnnualReport_GCM_SENDER_ID = "";

	public static final String TARGET_BetterSales_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

	public static final String TARGET_Geschaeftsbericht_GCM_SENDER_ID = "";

	public static final String TARGET_Geschaeftspraesentationen_GCM_SENDER_ID = "";

	public static final String TARGET_BetterTraining_GCM_SENDER_ID = "";

	public static final String TARGET_BetterResearch_GCM_SENDER_ID = "";

	public static final String TARGET_Geschaeftsberichte_GCM_SENDER_ID = "";

	public static final String TARGET_BusinessPresentation_GCM_SENDER_ID = "";

	public static final String TARGET_ImmoCloud_GCM_SENDER_ID = "";

	public static final String TARGET_Geschaeftsbericht_RSA_PUBLIC_KEY = "";

	public static final String TARGET_Geschaeftspraesentationen_RSA_PUBLIC_KEY = "";

	public static final String TARGET_MoreSales_RSA_PUBLIC_KEY = "";

	public static final String TARGET_MoreTraining_RSA_PUBLIC_KEY = "";

	public static final String TARGET_MoreResearch_RSA_PUBLIC_KEY = "";

	public static final String TARGET_BetterTraining_RSA_PUBLIC_KEY = "";

	public static final String TARGET_BetterResearch_RSA_PUBLIC_KEY = "";

	public static final String TARGET_AnnualReport_RSA_PUBLIC_KEY = "";

	public static final String TARGET_BetterSales_RSA_PUBLIC_KEY = "";

	public static final String TARGET_Geschaeftsberichte_RSA_PUBLIC_KEY = "";

	public static final String TARGET_BusinessPresentation_RSA_PUBLIC_KEY = "";

	public static final String TARGET_ImmoCloud_RSA_PUBLIC_KEY = "";

	/**
	 * The constant name and the value differ here: TARGET_PPColionMallorca holds
	 * "ksdruckmallorca". Anything that stores or compares targets sees only the value, so renaming
	 * the constant changes neither the target name nor its folder. The London and New York targets
	 * below follow the same pattern.
	 */
	public static final String TARGET_PPColionMallorca = "ksdruckmallorca";
	public static final String TARGET_PPColionMallorca_FOLDER = ".ksdruckmallorca/";

	public static final String TARGET_PPColionMallorca_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPColionMallorca_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPColionMallorca_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_PPColionLondon = "ksdrucklondon";
	public static final String TARGET_PPColionLondon_FOLDER = ".ksdrucklondon/";

	public static final String TARGET_PPColionNewYork = "ksdrucknewyork";
	public static final String TARGET_PPColionNewYork_FOLDER = ".ksdrucknewyork/";

	public static final String TARGET_PPaccuform = "accuform";
	public static final String TARGET_PPaccuform_FOLDER = ".accuform/";

	/**
	 * The value "extramagazin" has no link to the constant name. Code that uses the constant reads
	 * only the value.
	 */
	public static final String TARGET_PPaerotec = "extramagazin";
	public static final String TARGET_PPaerotec_FOLDER = ".extramagazin/";

	public static final String TARGET_PPartco = "deartco";
	public static final String TARGET_PPartco_FOLDER = ".deartco/";

	public static final String TARGET_PPcatcap = "decatcap";
	public static final String TARGET_PPcatcap_FOLDER = ".decatcap/";

	public static final String TARGET_PPaccuform_GCM_SENDER_ID = "";

	public static final String TARGET_PPaerotec_GCM_SENDER_ID = "";

	public static final String TARGET_PPartco_GCM_SENDER_ID = "";

	/**
	 * This field is declared before TARGET_PPcamel itself. Every initializer in this interface is
	 * a literal and none refers to another field, so declaration order has no effect on the
	 * values.
	 */
	public static final String TARGET_PPcamel_GCM_SENDER_ID = "";

	public static final String TARGET_PPcatcap_GCM_SENDER_ID = "";

	public static final String TARGET_PPColionLondon_GCM_SENDER_ID = "";

	public static final String TARGET_PPColionNewYork_GCM_SENDER_ID = "";

	public static final String TARGET_PPCrema_GCM_SENDER_ID = "";

	public static final String TARGET_PPColionMallorca_GCM_SENDER_ID = "";

	public static final String TARGET_PPaccuform_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPartco_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPaerotec_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPcamel_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPColionLondon_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPColionNewYork_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPCrema_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPColionMallorca_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPCrema = "crema";
	public static final String TARGET_PPCrema_FOLDER = ".crema/";

	public static final String TARGET_PPCrema_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPCrema_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPCrema_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_PPbbraunHealthCare = "healthcare";
	public static final String TARGET_PPbbraunHealthCare_FOLDER = ".healthcare/";

	public static final String TARGET_PPbbraunHealthCare_GCM_SENDER_ID = "";

	public static final String TARGET_PPbbraunHealthCare_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPcamel = "camel";
	public static final String TARGET_PPcamel_FOLDER = ".camel/";

	public static final String TARGET_PPartco_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPartco_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPartco_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_PPZFTourismus = "zftourismus";
	public static final String TARGET_PPZFTourismus_FOLDER = ".zftourismus/";

	public static final String TARGET_PPZFTourismus_GCM_SENDER_ID = "";

	public static final String TARGET_PPZFTourismus_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPPadCludUA_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPPadCludUA_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPPadCludUA_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPPadCludUA_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";

	public static final String TARGET_PPPadCludUA_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";

	public static final String TARGET_PPbbraunHealthCare_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPbbraunHealthCare_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPbbraunHealthCare_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_PPVSMedienVisier = "vsmedien";
	public static final String TARGET_PPVSMedienVisier_FOLDER = ".vsmedien/";

	public static final String TARGET_PPVSMedienVisier_GCM_SENDER_ID = "";

	public static final String TARGET_PPVSMedienVisier_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPDisrupt12 = "disrupt12";
	public static final String TARGET_PPDisrupt12_FOLDER = ".disrupt12/";

	public static final String TARGET_PPDisrupt12_GCM_SENDER_ID = "";

	public static final String TARGET_PPDisrupt12_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPaccuform_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPaccuform_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPaccuform_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_PPaerotec_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPaerotec_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPaerotec_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_PPcamel_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPcamel_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";

	public static final String TARGET_PPcamel_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";

	public static final String TARGET_PPZFTourismus_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPZFTourismus_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPZFTourismus_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_PPColionLondon_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPColionLondon_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPColionLondon_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_PPColionNewYork_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPColionNewYork_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPColionNewYork_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * Java string comparison is case-sensitive. "Example Media Inc." in the BetterSales fields and
	 * "Example media Inc." in other targets are different strings.
	 */
	public static final String TARGET_BetterSales_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
	public static final String TARGET_BetterSales_PDF_ACTIVATION_EMAIL = "sales@publisher.example";

	public static final String TARGET_BetterSales_PDF_ACTIVATION_COMPANY_NAME = "Example Media Inc.";

	public static final String TARGET_Geschaeftsberichte_PDF_ACTIVATION_SERIAL = "";

	public static final String TARGET_Geschaeftsberichte_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_Geschaeftsberichte_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_PPPadCloudAzure_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPPadCloudAzure_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";

	public static final String TARGET_PPPadCloudAzure_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";

	public static final String TARGET_BusinessPresentation_PDF_ACTIVATION_SERIAL = "";

	public static final String TARGET_BusinessPresentation_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_BusinessPresentation_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_ImmoCloud_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_ImmoCloud_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";

	public static final String TARGET_ImmoCloud_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";

	public static final String TARGET_AnnualReport_PDF_ACTIVATION_SERIAL = "";

	public static final String TARGET_AnnualReport_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_AnnualReport_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_BetterTraining_PDF_ACTIVATION_SERIAL = "";

	public static final String TARGET_BetterTraining_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_BetterTraining_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_BetterResearch_PDF_ACTIVATION_SERIAL = "";

	public static final String TARGET_BetterResearch_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_BetterResearch_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_MoreSales_PDF_ACTIVATION_SERIAL = "";

	public static final String TARGET_MoreSales_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_MoreSales_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_MoreTraining_PDF_ACTIVATION_SERIAL = "";

	public static final String TARGET_MoreTraining_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_MoreTraining_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_MoreResearch_PDF_ACTIVATION_SERIAL = "";

	public static final String TARGET_MoreResearch_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_MoreResearch_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_PPIHKSchwaben = "ihkschwaben";
	public static final String TARGET_PPIHKSchwaben_FOLDER = ".ihkschwaben/";

	public static final String TARGET_PPIHKSchwaben_GCM_SENDER_ID = "";

	public static final String TARGET_PPIHKSchwaben_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPVSMedienVisier_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPVSMedienVisier_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPVSMedienVisier_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_PPIHKSchwaben_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPIHKSchwaben_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPIHKSchwaben_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_PPDisrupt12_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
	public static final String TARGET_PPDisrupt12_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";

	public static final String TARGET_PPDisrupt12_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";

	public static final String TARGET_PPatrca = "atrca";
	public static final String TARGET_PPatrca_FOLDER = ".atrca/";
	public static final String TARGET_PPatrca_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPatrca_RSA_PUBLIC_KEY = "";
	/**
	 * ".atrca" is a prefix of ".atrcaaudio/", but ".atrca/" is not, so the trailing slash keeps
	 * the two folders distinct under prefix matching.
	 */
	public static final String TARGET_PPatrcaaudio = "atrcaaudio";
	public static final String TARGET_PPatrcaaudio_FOLDER = ".atrcaaudio/";
	public static final String TARGET_PPatrcaaudio_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPatrcaaudio_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPatrcaaudio_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
	public static final String TARGET_PPatrcaaudio_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";
	public static final String TARGET_PPatrcaaudio_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPDruckspiegel = "druckspiegel";
	public static final String TARGET_PPDruckspiegel_FOLDER = ".druckspiegel/";
	public static final String TARGET_PPDruckspiegel_GCM_SENDER_ID = "";
	public static final String TARGET_PPDruckspiegel_PDF_ACTIVATION_COMPANY_NAME = "";
	public static final String TARGET_PPDruckspiegel_PDF_ACTIVATION_EMAIL = "";
	public static final String TARGET_PPDruckspiegel_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPDruckspiegel_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPatrca_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPatrca_PDF_ACTIVATION_EMAIL = "office@publisher.example";

	public static final String TARGET_PPatrca_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";
	public static final String TARGET_PPatxmediadesign = "atxmediadesign";
	public static final String TARGET_PPatxmediadesign_FOLDER = ".atxmediadesign/";
	public static final String TARGET_PPatxmediadesign_GCM_SENDER_ID = "";
	public static final String TARGET_PPatxmediadesign_RSA_PUBLIC_KEY = "";
	/**
	 * As with atrca and atrcaaudio, the trailing slash stops ".atxmediadesign/" from being a
	 * prefix of ".atxmediadesign2/".
	 */
	public static final String TARGET_PPatxmediadesign2 = "atxmediadesign2";
	public static final String TARGET_PPatxmediadesign2_FOLDER = ".atxmediadesign2/";

	public static final String TARGET_PPatxmediadesign2_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

	public static final String TARGET_PPatxmediadesign2_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPatxmediadesign2_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPatxmediadesign2_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";

	public static final String TARGET_PPatxmediadesign2_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";
	public static final String TARGET_PPatxmediadesign_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPatxmediadesign_PDF_ACTIVATION_EMAIL = "office@publisher.example";

	public static final String TARGET_PPatxmediadesign_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";
	public static final String TARGET_Geschaeftsbericht_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_Geschaeftsbericht_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";

	public static final String TARGET_Geschaeftsbericht_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";
	public static final String TARGET_PPcatcap_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPcatcap_PDF_ACTIVATION_EMAIL = "";
	public static final String TARGET_PPcatcap_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * The value "ppcfb" does not spell out the constant name. Look targets up by this value, not
	 * by the name of the field.
	 */
	public static final String TARGET_PPCeweFotoBuch = "ppcfb";
	public static final String TARGET_PPCeweFotoBuch_FOLDER = ".ppcfb/";

	public static final String TARGET_PPCeweFotoBuch_GCM_SENDER_ID = "";

	public static final String TARGET_PPCeweFotoBuch_PDF_ACTIVATION_COMPANY_NAME = "";
	public static final String TARGET_PPCeweFotoBuch_PDF_ACTIVATION_EMAIL = "";
	public static final String TARGET_PPCeweFotoBuch_PDF_ACTIVATION_SERIAL = "";

	public static final String TARGET_PPCeweFotoBuch_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPatechterurlaub = "atechterurlaub";
	public static final String TARGET_PPatechterurlaub_FOLDER = ".atechterurlaub/";

	public static final String TARGET_PPatechterurlaub_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

	public static final String TARGET_PPatechterurlaub_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";
	public static final String TARGET_PPatechterurlaub_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
	public static final String TARGET_PPatechterurlaub_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";

	public static final String TARGET_PPatechterurlaub_RSA_PUBLIC_KEY = "";

}
