package com.raltaren.core.util;

/**
 * Holds per-target settings as constants. Every field in an interface is implicitly public, static
 * and final, so the modifiers written on each line change nothing. Any class implementing this
 * interface sees all the names unqualified. These are compile-time String constants, so javac
 * copies their values into every class that reads them. After changing a value, recompile those
 * readers too, or they keep the old text.
 */
public interface Publications {

	public static final String TARGET_PPdeefficientenergy_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeefficientenergy_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeefficientenergy_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeefficientenergy_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeefficientenergy_RSA_PUBLIC_KEY = "";
	
	/**
	 * Each target block follows one pattern: the id, its folder, then the per-target settings, all
	 * named TARGET_PP plus the id. Nothing ties these names together at compile time. A misspelt
	 * suffix just creates an unrelated constant, with no error. Keep the id string identical to
	 * the suffix of its constant name when adding or renaming a target.
	 */
	public static final String TARGET_PPdeegsoptik = "deegsoptik";
	/**
	 * The folder is the id with a leading dot and a trailing slash, so "deegsoptik" gives
	 * ".deegsoptik/". The trailing slash lets a file name be appended directly: ".deegsoptik/" +
	 * "a.pdf" gives ".deegsoptik/a.pdf". The leading dot hides the directory from plain listings
	 * on Unix-like file systems. Keep both characters when adding a target, or joined paths lose
	 * their separator.
	 */
	public static final String TARGET_PPdeegsoptik_FOLDER = ".deegsoptik/";
	/**
	 * The sender id, the three PDF activation values and the RSA key are held separately for every
	 * target, even where the text matches other blocks. A change meant for one target belongs only
	 * in that target's block.
	 */
	public static final String TARGET_PPdeegsoptik_GCM_SENDER_ID = "";
	public static final String TARGET_PPdeegsoptik_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeegsoptik_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeegsoptik_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeegsoptik_RSA_PUBLIC_KEY = "";
	
	/**
	 * Blocks are ordered alphabetically by id. Insert new targets in that order so a duplicate id
	 * or folder sits next to its twin and is easy to spot. Two targets with the same folder value
	 * would put their files in the same directory.
	 */
	public static final String TARGET_PPdeescortservice = "deescortservice";
	/**
	 * Folder values differ from one another only by the id they are built from, so a renamed id
	 * needs its folder renamed in the same step.
	 */
	public static final String TARGET_PPdeescortservice_FOLDER = ".deescortservice/";
	public static final String TARGET_PPdeescortservice_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeescortservice_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeescortservice_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeescortservice_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeescortservice_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdeeuroservice = "deeuroservice";
	public static final String TARGET_PPdeeuroservice_FOLDER = ".deeuroservice/";
	public static final String TARGET_PPdeeuroservice_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeeuroservice_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeeuroservice_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeeuroservice_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeeuroservice_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdefceging = "defceging";
	public static final String TARGET_PPdefceging_FOLDER = ".defceging/";
	public static final String TARGET_PPdefceging_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdefceging_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdefceging_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdefceging_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdefceging_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdefchuerthent = "defchuerthent";
	public static final String TARGET_PPdefchuerthent_FOLDER = ".defchuerthent/";
	public static final String TARGET_PPdefchuerthent_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdefchuerthent_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdefchuerthent_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdefchuerthent_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdefchuerthent_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdefcmuster = "defcmuster";
	public static final String TARGET_PPdefcmuster_FOLDER = ".defcmuster/";
	public static final String TARGET_PPdefcmuster_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdefcmuster_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdefcmuster_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdefcmuster_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdefcmuster_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdeferienmagazin = "deferienmagazin";
	public static final String TARGET_PPdeferienmagazin_FOLDER = ".deferienmagazin/";
	public static final String TARGET_PPdeferienmagazin_GCM_SENDER_ID = "";
	public static final String TARGET_PPdeferienmagazin_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeferienmagazin_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeferienmagazin_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeferienmagazin_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdefertighaus = "defertighaus";
	public static final String TARGET_PPdefertighaus_FOLDER = ".defertighaus/";
	public static final String TARGET_PPdefertighaus_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdefertighaus_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdefertighaus_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdefertighaus_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdefertighaus_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdeffwhart = "deffwhart";
	public static final String TARGET_PPdeffwhart_FOLDER = ".deffwhart/";
	public static final String TARGET_PPdeffwhart_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeffwhart_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeffwhart_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeffwhart_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeffwhart_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdeflammeundfeuer = "deflammeundfeuer";
	public static final String TARGET_PPdeflammeundfeuer_FOLDER = ".deflammeundfeuer/";
	public static final String TARGET_PPdeflammeundfeuer_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeflammeundfeuer_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeflammeundfeuer_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeflammeundfeuer_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeflammeundfeuer_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdefrankys = "defrankys";
	public static final String TARGET_PPdefrankys_FOLDER = ".defrankys/";
	public static final String TARGET_PPdefrankys_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdefrankys_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdefrankys_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdefrankys_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdefrankys_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdefrenksmannheim = "defrenksmannheim";
	public static final String TARGET_PPdefrenksmannheim_FOLDER = ".defrenksmannheim/";
	public static final String TARGET_PPdefrenksmannheim_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdefrenksmannheim_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdefrenksmannheim_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdefrenksmannheim_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdefrenksmannheim_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdefreseniusmedcare = "defreseniusmedcare";
	public static final String TARGET_PPdefreseniusmedcare_FOLDER = ".defreseniusmedcare/";
	public static final String TARGET_PPdefreseniusmedcare_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdefreseniusmedcare_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdefreseniusmedcare_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdefreseniusmedcare_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdefreseniusmedcare_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdefussballkontor = "defussballkontor";
	public static final String TARGET_PPdefussballkontor_FOLDER = ".defussballkontor/";
	public static final String TARGET_PPdefussballkontor_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdefussballkontor_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdefussballkontor_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdefussballkontor_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdefussballkontor_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdegazelles = "degazelles";
	public static final String TARGET_PPdegazelles_FOLDER = ".degazelles/";
	public static final String TARGET_PPdegazelles_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdegazelles_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdegazelles_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdegazelles_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdegazelles_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdegeffroy = "degeffroy";
	public static final String TARGET_PPdegeffroy_FOLDER = ".degeffroy/";
	public static final String TARGET_PPdegeffroy_GCM_SENDER_ID = "";
	public static final String TARGET_PPdegeffroy_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdegeffroy_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdegeffroy_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdegeffroy_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdegeruestbaumuench = "degeruestbaumuench";
	public static final String TARGET_PPdegeruestbaumuench_FOLDER = ".degeruestbaumuench/";
	public static final String TARGET_PPdegeruestbaumuench_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdegeruestbaumuench_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdegeruestbaumuench_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdegeruestbaumuench_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdegeruestbaumuench_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdegin = "degin";
	public static final String TARGET_PPdegin_FOLDER = ".degin/";
	public static final String TARGET_PPdegin_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdegin_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdegin_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdegin_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdegin_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdegolfclubklosterkamp = "degolfclubklosterkamp";
	public static final String TARGET_PPdegolfclubklosterkamp_FOLDER = ".degolfclubklosterkamp/";
	public static final String TARGET_PPdegolfclubklosterkamp_GCM_SENDER_ID = "";
	public static final String TARGET_PPdegolfclubklosterkamp_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdegolfclubklosterkamp_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdegolfclubklosterkamp_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdegolfclubklosterkamp_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdegustavs = "degustavs";
	public static final String TARGET_PPdegustavs_FOLDER = ".degustavs/";
	public static final String TARGET_PPdegustavs_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdegustavs_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdegustavs_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdegustavs_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdegustavs_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdegutestube = "degutestube";
	public static final String TARGET_PPdegutestube_FOLDER = ".degutestube/";
	public static final String TARGET_PPdegutestube_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdegutestube_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdegutestube_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdegutestube_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdegutestube_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdehaarwerkstatt = "dehaarwerkstatt";
	public static final String TARGET_PPdehaarwerkstatt_FOLDER = ".dehaarwerkstatt/";
	public static final String TARGET_PPdehaarwerkstatt_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdehaarwerkstatt_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdehaarwerkstatt_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdehaarwerkstatt_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdehaarwerkstatt_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdehaubner = "dehaubner";
	public static final String TARGET_PPdehaubner_FOLDER = ".dehaubner/";
	public static final String TARGET_PPdehaubner_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdehaubner_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdehaubner_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdehaubner_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdehaubner_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdeheidelbergcoatings = "deheidelbergcoatings";
	public static final String TARGET_PPdeheidelbergcoatings_FOLDER = ".deheidelbergcoatings/";
	public static final String TARGET_PPdeheidelbergcoatings_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeheidelbergcoatings_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeheidelbergcoatings_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeheidelbergcoatings_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeheidelbergcoatings_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdeiguideffm = "deiguideffm";
	public static final String TARGET_PPdeiguideffm_FOLDER = ".deiguideffm/";
	public static final String TARGET_PPdeiguideffm_GCM_SENDER_ID = "";
	/**
	 * Unlike most blocks, this one has its own PDF activation email, serial and company name
	 * rather than the values repeated elsewhere. Copying a neighbouring block as a template will
	 * not reproduce it.
	 */
	public static final String TARGET_PPdeiguideffm_PDF_ACTIVATION_EMAIL = "";
	public static final String TARGET_PPdeiguideffm_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPdeiguideffm_PDF_ACTIVATION_COMPANY_NAME = "";
	public static final String TARGET_PPdeiguideffm_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdeikea = "deikea";
	public static final String TARGET_PPdeikea_FOLDER = ".deikea/";
	public static final String TARGET_PPdeikea_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeikea_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeikea_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeikea_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeikea_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdeimmolife = "deimmolife";
	public static final String TARGET_PPdeimmolife_FOLDER = ".deimmolife/";
	public static final String TARGET_PPdeimmolife_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeimmolife_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeimmolife_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeimmolife_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeimmolife_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdeinfowan = "deinfowan";
	public static final String TARGET_PPdeinfowan_FOLDER = ".deinfowan/";
	public static final String TARGET_PPdeinfowan_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeinfowan_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeinfowan_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeinfowan_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeinfowan_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdeitworks4you = "deitworks4you";
	public static final String TARGET_PPdeitworks4you_FOLDER = ".deitworks4you/";
	public static final String TARGET_PPdeitworks4you_GCM_SENDER_ID = "";
	public static final String TARGET_PPdeitworks4you_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeitworks4you_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeitworks4you_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeitworks4you_RSA_PUBLIC_KEY = "";
	
	public static final String TARGET_PPdeivfmb = "deivfmb";
	public static final String TARGET_PPdeivfmb_FOLDER = ".deivfmb/";
	public static final String TARGET_PPdeivfmb_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

}
