package com.raltaren.core.util;

/**
 * Constant values for the individual publication targets, covering their
 * names, folders, sender IDs, and PDF activation details.
 */
public interface Publications {
	
    /**
     * Interface fields are implicitly public, static and final. These initializers are
     * compile-time constants, so the compiler copies their values into every class that reads
     * them. After changing a value here, recompile all classes that use it, not only this file, or
     * they keep the old value.
     */
    String TARGET_PPcatcap_RSA_PUBLIC_KEY = "";
    
	/**
	 * Each target is a group of constants named TARGET_PP, then an identifier, then a suffix for
	 * name, folder, sender ID, the three PDF activation values and the RSA public key. To add a
	 * target, copy a whole group and change every value in it, so no suffix is left behind with
	 * another target's value.
	 */
	String TARGET_PPdeadbrixx = "deadbrixx";
	/**
	 * The folder is the target name with a leading dot and a trailing slash, for example ".deask/"
	 * from "deask". Every _FOLDER constant below follows this rule, so renaming a target also
	 * moves its folder path. It is built only from constants, so it is itself a compile-time
	 * constant and is inlined like the others. Because the folder comes from the name alone, two
	 * targets with equal names would share one folder, so names must stay unique.
	 */
	String TARGET_PPdeadbrixx_FOLDER = "." + TARGET_PPdeadbrixx + "/";
	/**
	 * The sender ID, company name, email, serial and key are declared separately for each target
	 * rather than shared. Editing one target's value never changes another's. Sender IDs differ
	 * from group to group, so code reading one cannot take its value from a neighbouring target.
	 */
	String TARGET_PPdeadbrixx_GCM_SENDER_ID = "";
	String TARGET_PPdeadbrixx_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeadbrixx_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeadbrixx_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeadbrixx_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeajouremen = "deajouremen";
	String TARGET_PPdeajouremen_FOLDER = "." + TARGET_PPdeajouremen + "/";
	String TARGET_PPdeajouremen_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeajouremen_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeajouremen_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeajouremen_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeajouremen_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeaktivundgesund = "deaktivundgesund";
	String TARGET_PPdeaktivundgesund_FOLDER = "." + TARGET_PPdeaktivundgesund + "/";
	String TARGET_PPdeaktivundgesund_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeaktivundgesund_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeaktivundgesund_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeaktivundgesund_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeaktivundgesund_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeallianzhauzenberger = "deallianzhauzenberger";
	String TARGET_PPdeallianzhauzenberger_FOLDER = "." + TARGET_PPdeallianzhauzenberger + "/";
	String TARGET_PPdeallianzhauzenberger_GCM_SENDER_ID = "";
	String TARGET_PPdeallianzhauzenberger_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeallianzhauzenberger_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeallianzhauzenberger_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeallianzhauzenberger_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeandechserludwigshafen = "deandechserludwigshafen";
	String TARGET_PPdeandechserludwigshafen_FOLDER = "." + TARGET_PPdeandechserludwigshafen + "/";
	String TARGET_PPdeandechserludwigshafen_GCM_SENDER_ID = "";
	String TARGET_PPdeandechserludwigshafen_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeandechserludwigshafen_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeandechserludwigshafen_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeandechserludwigshafen_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeapfelwein = "deapfelwein";
	String TARGET_PPdeapfelwein_FOLDER = "." + TARGET_PPdeapfelwein + "/";
	String TARGET_PPdeapfelwein_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeapfelwein_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapfelwein_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapfelwein_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapfelwein_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeapgaufsichtsrat = "deapgaufsichtsrat";
	String TARGET_PPdeapgaufsichtsrat_FOLDER = "." + TARGET_PPdeapgaufsichtsrat + "/";
	String TARGET_PPdeapgaufsichtsrat_GCM_SENDER_ID = "";
	String TARGET_PPdeapgaufsichtsrat_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgaufsichtsrat_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgaufsichtsrat_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgaufsichtsrat_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeapgbrauwelt = "deapgbrauwelt";
	String TARGET_PPdeapgbrauwelt_FOLDER = "." + TARGET_PPdeapgbrauwelt + "/";
	String TARGET_PPdeapgbrauwelt_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeapgbrauwelt_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgbrauwelt_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgbrauwelt_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgbrauwelt_RSA_PUBLIC_KEY = "";
	    
	String TARGET_PPdeapgchildrenandgrandchildren = "deapgchildrenandgrandchildren";
	String TARGET_PPdeapgchildrenandgrandchildren_FOLDER = "." + TARGET_PPdeapgchildrenandgrandchildren + "/";
	String TARGET_PPdeapgchildrenandgrandchildren_GCM_SENDER_ID = "";
	String TARGET_PPdeapgchildrenandgrandchildren_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgchildrenandgrandchildren_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgchildrenandgrandchildren_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgchildrenandgrandchildren_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeapgdoccloud = "deapgdoccloud";
	String TARGET_PPdeapgdoccloud_FOLDER = "." + TARGET_PPdeapgdoccloud + "/";
	String TARGET_PPdeapgdoccloud_GCM_SENDER_ID = "";
	String TARGET_PPdeapgdoccloud_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	/**
	 * This target uses a different activation email from the groups above it, and several later
	 * targets do the same. The activation values vary per target, so check the closest matching
	 * group before copying one as a template.
	 */
	String TARGET_PPdeapgdoccloud_PDF_ACTIVATION_EMAIL = "office@company.example";
	String TARGET_PPdeapgdoccloud_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgdoccloud_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeapgexecutivesearchcloud = "deapgexecutivesearchcloud";
	String TARGET_PPdeapgexecutivesearchcloud_FOLDER = "." + TARGET_PPdeapgexecutivesearchcloud + "/";
	String TARGET_PPdeapgexecutivesearchcloud_GCM_SENDER_ID = "";
	String TARGET_PPdeapgexecutivesearchcloud_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	/**
	 * Like the group above, this target uses the alternate activation email rather than the one
	 * most groups use.
	 */
	String TARGET_PPdeapgexecutivesearchcloud_PDF_ACTIVATION_EMAIL = "office@company.example";
	String TARGET_PPdeapgexecutivesearchcloud_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgexecutivesearchcloud_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeapgfabernovel = "deapgfabernovel";
	String TARGET_PPdeapgfabernovel_FOLDER = "." + TARGET_PPdeapgfabernovel + "/";
	String TARGET_PPdeapgfabernovel_GCM_SENDER_ID = "<GCM_SENDER_ID>";	
	String TARGET_PPdeapgfabernovel_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgfabernovel_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgfabernovel_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgfabernovel_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeapgfotopartybook = "deapgfotopartybook";
	String TARGET_PPdeapgfotopartybook_FOLDER = "." + TARGET_PPdeapgfotopartybook + "/";
	String TARGET_PPdeapgfotopartybook_GCM_SENDER_ID = "";	
	String TARGET_PPdeapgfotopartybook_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgfotopartybook_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgfotopartybook_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgfotopartybook_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeapgintegralpartners = "deapgintegralpartners";
	String TARGET_PPdeapgintegralpartners_FOLDER = "." + TARGET_PPdeapgintegralpartners + "/";
	String TARGET_PPdeapgintegralpartners_GCM_SENDER_ID = "<GCM_SENDER_ID>";	
	String TARGET_PPdeapgintegralpartners_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgintegralpartners_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgintegralpartners_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgintegralpartners_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeapgmediverbund = "deapgmediverbund";
	String TARGET_PPdeapgmediverbund_FOLDER = "." + TARGET_PPdeapgmediverbund + "/";
	String TARGET_PPdeapgmediverbund_GCM_SENDER_ID = "";	
	String TARGET_PPdeapgmediverbund_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgmediverbund_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgmediverbund_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgmediverbund_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeapgnovartis = "deapgnovartis";
	String TARGET_PPdeapgnovartis_FOLDER = "." + TARGET_PPdeapgnovartis + "/";
	String TARGET_PPdeapgnovartis_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeapgnovartis_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgnovartis_PDF_ACTIVATION_EMAIL = "office@company.example";
	String TARGET_PPdeapgnovartis_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgnovartis_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeapgpartyticket = "deapgpartyticket";
	String TARGET_PPdeapgpartyticket_FOLDER = "." + TARGET_PPdeapgpartyticket + "/";
	String TARGET_PPdeapgpartyticket_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeapgpartyticket_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgpartyticket_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgpartyticket_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgpartyticket_RSA_PUBLIC_KEY = "";
    
	String TARGET_PPdeapgpartyticketxmas = "deapgpartyticketxmas";
	String TARGET_PPdeapgpartyticketxmas_FOLDER = "." + TARGET_PPdeapgpartyticketxmas + "/";
	String TARGET_PPdeapgpartyticketxmas_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeapgpartyticketxmas_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgpartyticketxmas_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgpartyticketxmas_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgpartyticketxmas_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeapgschlagmannprodukte = "deapgschlagmannprodukte";
	String TARGET_PPdeapgschlagmannprodukte_FOLDER = "." + TARGET_PPdeapgschlagmannprodukte + "/";
	String TARGET_PPdeapgschlagmannprodukte_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeapgschlagmannprodukte_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgschlagmannprodukte_PDF_ACTIVATION_EMAIL = "office@company.example";
	String TARGET_PPdeapgschlagmannprodukte_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgschlagmannprodukte_RSA_PUBLIC_KEY = "";
    
	String TARGET_PPdeapgstorymaster = "deapgstorymaster";
	String TARGET_PPdeapgstorymaster_FOLDER = "." + TARGET_PPdeapgstorymaster + "/";
	String TARGET_PPdeapgstorymaster_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeapgstorymaster_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgstorymaster_PDF_ACTIVATION_EMAIL = "office@company.example";
	String TARGET_PPdeapgstorymaster_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgstorymaster_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeapgstorysculptor = "deapgstorysculptor";
	String TARGET_PPdeapgstorysculptor_FOLDER = "." + TARGET_PPdeapgstorysculptor + "/";
	String TARGET_PPdeapgstorysculptor_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeapgstorysculptor_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgstorysculptor_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgstorysculptor_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgstorysculptor_RSA_PUBLIC_KEY = "";
	
	/**
	 * The name value is mixed case, unlike the all-lowercase identifier. The folder below is
	 * therefore ".deAppCareer/", which on a case-sensitive file system is a different path from
	 * ".deappcareer/". Keep the case exactly as it is when referring to this target's folder.
	 */
	String TARGET_PPdeappcareer = "deAppCareer";
	/**
	 * This folder is derived from the mixed-case name above, not from the identifier, so it keeps
	 * the same capital letters.
	 */
	String TARGET_PPdeappcareer_FOLDER = "." + TARGET_PPdeappcareer + "/";
	String TARGET_PPdeappcareer_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeappcareer_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeappcareer_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeappcareer_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeappcareer_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeappname = "deappname";
	String TARGET_PPdeappname_FOLDER = "." + TARGET_PPdeappname + "/";
	String TARGET_PPdeappname_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeappname_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeappname_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeappname_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeappname_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeartco = "deartco";
	String TARGET_PPdeartco_FOLDER = "." + TARGET_PPdeartco + "/";
	String TARGET_PPdeartco_GCM_SENDER_ID = "";
	String TARGET_PPdeartco_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeartco_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeartco_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeartco_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeask = "deask";
	String TARGET_PPdeask_FOLDER = "." + TARGET_PPdeask + "/";
	String TARGET_PPdeask_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeask_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeask_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeask_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeask_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeastgoetze = "deastgoetze";
	String TARGET_PPdeastgoetze_FOLDER = "." + TARGET_PPdeastgoetze + "/";
	String TARGET_PPdeastgoetze_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeastgoetze_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeastgoetze_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeastgoetze_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeastgoetze_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeautozentrum = "deautozentrum";
	String TARGET_PPdeautozentrum_FOLDER = "." + TARGET_PPdeautozentrum + "/";
	String TARGET_PPdeautozentrum_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeautozentrum_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeautozentrum_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeautozentrum_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeautozentrum_RSA_PUBLIC_KEY = "";
	
	String TARGET_PPdeavantgarthe = "deavantgarthe";
	String TARGET_PPdeavantgarthe_FOLDER = "." + TARGET_PPdeavantgarthe + "/";
	String TARGET_PPdeavantgarthe_GCM_SENDER_ID = "";
	String TARGET_PPdeavantgarthe_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeavantgarthe_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeavantgarthe_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeavantgarthe_RSA_PUBLIC_KEY = "";
	
	/**
	 * The name and folder here follow the same derivation as every other group, giving
	 * ".deavrgalleria/".
	 */
	String TARGET_PPdeavrgalleria = "deavrgalleria";
	String TARGET_PPdeavrgalleria_FOLDER = "." + TARGET_PPdeavrgalleria + "/";
	String TARGET_PPdeavrgalleria_GCM_SENDER_ID = "";
    
}
