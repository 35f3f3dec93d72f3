package com.raltaren.core.util;

/**
 * Each target owns a group of constants that share the prefix TARGET_PP plus its key. The bare key
 * constant holds the target string, and the matching FOLDER constant is that string with a leading
 * dot and a trailing slash, so "demoser" gives ".demoser/". Interface fields are implicitly public
 * static final. String constants like these are inlined into every class that reads them at
 * compile time, so a changed value only reaches a caller once that caller is recompiled.
 */
public interface Publications {

	// PDF activation stuff
	String TARGET_PPdeivfmb_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
	String TARGET_PPdeivfmb_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
	/**
	 * Every target repeats the same activation values as separate constants. Editing one target's
	 * value leaves every other target unchanged, and a new target needs its own full set.
	 */
	String TARGET_PPdeivfmb_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
	// RSA public keys
	String TARGET_PPdeivfmb_RSA_PUBLIC_KEY = "";
	
	// Targets
	String TARGET_PPdemoser = "demoser";
	
	// PDF activation stuff
	String TARGET_PPdemoser_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
	String TARGET_PPdemoser_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
	String TARGET_PPdemoser_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
	// publication folders
	String TARGET_PPdemoser_FOLDER=".demoser/";
	
	// RSA public keys
	String TARGET_PPdemoser_RSA_PUBLIC_KEY = "";
	
	// GCM sender IDs
	String TARGET_PPdemoser_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

	// Targets
	String TARGET_PPdemybiz = "demybiz";
	
	// PDF activation stuff
	String TARGET_PPdemybiz_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
	String TARGET_PPdemybiz_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
	String TARGET_PPdemybiz_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
	// publication folders
	String TARGET_PPdemybiz_FOLDER=".demybiz/";
	
	// RSA public keys
	String TARGET_PPdemybiz_RSA_PUBLIC_KEY = "";
	
	// GCM sender IDs
	String TARGET_PPdemybiz_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	// Targets
	String TARGET_PPdemycampus = "demycampus";
	
	// PDF activation stuff
	String TARGET_PPdemycampus_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
	String TARGET_PPdemycampus_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
	String TARGET_PPdemycampus_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
	// publication folders
	String TARGET_PPdemycampus_FOLDER=".demycampus/";
	
	// RSA public keys
	String TARGET_PPdemycampus_RSA_PUBLIC_KEY = "";
	
	// GCM sender IDs
	String TARGET_PPdemycampus_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";


	
	// Targets
	String TARGET_PPdemycity = "demycity";
	
	// PDF activation stuff
	String TARGET_PPdemycity_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
	String TARGET_PPdemycity_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
	String TARGET_PPdemycity_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
	// publication folders
	String TARGET_PPdemycity_FOLDER=".demycity/";
	
	// RSA public keys
	String TARGET_PPdemycity_RSA_PUBLIC_KEY = "";
	
	// GCM sender IDs
	String TARGET_PPdemycity_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	// Targets
	String TARGET_PPdemyluxury = "demyluxury";
	
	// PDF activation stuff
	String TARGET_PPdemyluxury_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
	String TARGET_PPdemyluxury_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
	String TARGET_PPdemyluxury_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
	// publication folders
	String TARGET_PPdemyluxury_FOLDER=".demyluxury/";
	
	// RSA public keys
	String TARGET_PPdemyluxury_RSA_PUBLIC_KEY = "";
	
	// GCM sender IDs
	String TARGET_PPdemyluxury_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	// Targets
	String TARGET_PPdemrled = "demrled";
	
	// PDF activation stuff
	String TARGET_PPdemrled_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
	String TARGET_PPdemrled_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
	String TARGET_PPdemrled_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
	// publication folders
	String TARGET_PPdemrled_FOLDER=".demrled/";
	
	// RSA public keys
	String TARGET_PPdemrled_RSA_PUBLIC_KEY = "";
	
	// GCM sender IDs
	String TARGET_PPdemrled_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";	
	
		// Targets
		String TARGET_PPdepalms = "depalms";
		
		// PDF activation stuff
		String TARGET_PPdepalms_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
		String TARGET_PPdepalms_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
		String TARGET_PPdepalms_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
		// publication folders
		String TARGET_PPdepalms_FOLDER=".depalms/";
	
		// RSA public keys
		String TARGET_PPdepalms_RSA_PUBLIC_KEY = "";
		
		// GCM sender IDs
		String TARGET_PPdepalms_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

		// Targets
		String TARGET_PPdequest = "dequest";
		
		// PDF activation stuff
		String TARGET_PPdequest_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
		String TARGET_PPdequest_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
		String TARGET_PPdequest_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
		// publication folders
		String TARGET_PPdequest_FOLDER=".dequest/";
	
		// RSA public keys
		String TARGET_PPdequest_RSA_PUBLIC_KEY = "";
		
		// GCM sender IDs
		String TARGET_PPdequest_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

		
			// Targets
			String TARGET_PPdepizzano1 = "depizzano1";
			
			// PDF activation stuff
			String TARGET_PPdepizzano1_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPdepizzano1_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPdepizzano1_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			
		
			// publication folders
			String TARGET_PPdepizzano1_FOLDER=".depizzano1/";
		
			// RSA public keys
			String TARGET_PPdepizzano1_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdepizzano1_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";


			// Targets
			String TARGET_PPdeoezbereket = "deoezbereket";
			
			// PDF activation stuff
			String TARGET_PPdeoezbereket_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPdeoezbereket_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPdeoezbereket_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPdeoezbereket_FOLDER=".deoezbereket/";
		
			// RSA public keys
			String TARGET_PPdeoezbereket_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdeoezbereket_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
			

			// Targets
			String TARGET_PPdeluxushotel = "deluxushotel";
			
			// PDF activation stuff
			String TARGET_PPdeluxushotel_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPdeluxushotel_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPdeluxushotel_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPdeluxushotel_FOLDER=".deluxushotel/";
		
			// RSA public keys
			String TARGET_PPdeluxushotel_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdeluxushotel_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

			// Targets
			String TARGET_PPdeobsthof = "deobsthof";
			
			// PDF activation stuff
			String TARGET_PPdeobsthof_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPdeobsthof_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPdeobsthof_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPdeobsthof_FOLDER=".deobsthof/";
		
			// RSA public keys
			String TARGET_PPdeobsthof_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdeobsthof_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

			// Targets
			String TARGET_PPdeloungeoberursel = "deloungeoberursel";
			
			// PDF activation stuff
			String TARGET_PPdeloungeoberursel_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPdeloungeoberursel_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPdeloungeoberursel_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
			// publication folders
			String TARGET_PPdeloungeoberursel_FOLDER=".deloungeoberursel/";
		
			// RSA public keys
			String TARGET_PPdeloungeoberursel_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdeloungeoberursel_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

			// Targets
			String TARGET_PPdenordheideshopping = "denordheideshopping";
			
			// PDF activation stuff
			String TARGET_PPdenordheideshopping_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPdenordheideshopping_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPdenordheideshopping_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";

	
			// publication folders
			String TARGET_PPdenordheideshopping_FOLDER=".denordheideshopping/";
		
			// RSA public keys
			String TARGET_PPdenordheideshopping_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdenordheideshopping_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

			// Targets
			String TARGET_PPderechtsanwalt = "derechtsanwalt";
			
			// PDF activation stuff
			String TARGET_PPderechtsanwalt_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPderechtsanwalt_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPderechtsanwalt_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPderechtsanwalt_FOLDER=".derechtsanwalt/";
		
			// RSA public keys
			String TARGET_PPderechtsanwalt_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPderechtsanwalt_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

			// Targets
			String TARGET_PPdemanda = "demanda";
			
			// PDF activation stuff
			String TARGET_PPdemanda_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPdemanda_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPdemanda_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPdemanda_FOLDER=".demanda/";
		
			// RSA public keys
			String TARGET_PPdemanda_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdemanda_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";		

			// Targets
			String TARGET_PPdemipsaphire = "demipsaphire";
			
			// PDF activation stuff
			String TARGET_PPdemipsaphire_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPdemipsaphire_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPdemipsaphire_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPdemipsaphire_FOLDER=".demipsaphire/";
		
			// RSA public keys
			String TARGET_PPdemipsaphire_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdemipsaphire_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";		
	
			// Targets
			String TARGET_PPdemipsaphireenterprise = "demipsaphireenterprise";
			
			// PDF activation stuff
			String TARGET_PPdemipsaphireenterprise_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPdemipsaphireenterprise_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPdemipsaphireenterprise_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPdemipsaphireenterprise_FOLDER=".demipsaphireenterprise/";
		
			// RSA public keys
			String TARGET_PPdemipsaphireenterprise_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdemipsaphireenterprise_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";	
			
			// Targets
			String TARGET_PPdericknic = "dericknic";
			
			// PDF activation stuff
			String TARGET_PPdericknic_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPdericknic_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPdericknic_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPdericknic_FOLDER=".dericknic/";
		
			// RSA public keys
			String TARGET_PPdericknic_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdericknic_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";			
	
			// Targets
			String TARGET_PPdeksguenther = "deksguenther";
			
			// PDF activation stuff
			String TARGET_PPdeksguenther_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPdeksguenther_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPdeksguenther_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPdeksguenther_FOLDER=".deksguenther/";
		
			// RSA public keys
			String TARGET_PPdeksguenther_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdeksguenther_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";			
	
			// Targets
			String TARGET_PPdeksharman = "deksharman";
			
			// PDF activation stuff
			String TARGET_PPdeksharman_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			/**
			 * This target and deksinpunkto use a different activation email from every other
			 * target here. The activation company name is the same as everywhere else.
			 */
			String TARGET_PPdeksharman_PDF_ACTIVATION_EMAIL = "office@vendor.example";
			String TARGET_PPdeksharman_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPdeksharman_FOLDER=".deksharman/";
		
			// RSA public keys
			String TARGET_PPdeksharman_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdeksharman_GCM_SENDER_ID = "";			
	
			// Targets
			String TARGET_PPdeksinpunkto= "deksinpunkto";
			
			// PDF activation stuff
			String TARGET_PPdeksinpunkto_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			/**
			 * This target uses the same activation email as deksharman above. Change the two
			 * together if they are meant to stay alike.
			 */
			String TARGET_PPdeksinpunkto_PDF_ACTIVATION_EMAIL = "office@vendor.example";
			String TARGET_PPdeksinpunkto_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPdeksinpunkto_FOLDER=".deksinpunkto/";
		
			// RSA public keys
			String TARGET_PPdeksinpunkto_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdeksinpunkto_GCM_SENDER_ID = "";
			
			// Targets
			String TARGET_PPdemaklerkonzepte= "demaklerkonzepte";
			
			// PDF activation stuff
			String TARGET_PPdemaklerkonzepte_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPdemaklerkonzepte_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPdemaklerkonzepte_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPdemaklerkonzepte_FOLDER=".demaklerkonzepte/";
		
			// RSA public keys
			String TARGET_PPdemaklerkonzepte_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdemaklerkonzepte_GCM_SENDER_ID = "";	
			
			// Targets
			String TARGET_PPdemainteam= "demainteam";
			
			// PDF activation stuff
			String TARGET_PPdemainteam_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPdemainteam_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPdemainteam_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPdemainteam_FOLDER=".demainteam/";
		
			// RSA public keys
			String TARGET_PPdemainteam_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdemainteam_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";	
			
			// Targets
			String TARGET_PPdemarkencamp= "demarkencamp";
			
			// PDF activation stuff
			String TARGET_PPdemarkencamp_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPdemarkencamp_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPdemarkencamp_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPdemarkencamp_FOLDER=".demarkencamp/";
		
			// RSA public keys
			String TARGET_PPdemarkencamp_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdemarkencamp_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";	
			
			// Targets
			String TARGET_PPdenicosebald= "demaxmuster";
			
			// PDF activation stuff
			String TARGET_PPdenicosebald_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPdenicosebald_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPdenicosebald_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPdenicosebald_FOLDER=".demaxmuster/";
		
			// RSA public keys
			String TARGET_PPdenicosebald_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdenicosebald_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";				

			// Targets
			String TARGET_PPdenewmobility= "denewmobility";
			
			// PDF activation stuff
			String TARGET_PPdenewmobility_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPdenewmobility_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPdenewmobility_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPdenewmobility_FOLDER=".denewmobility/";
		
			// RSA public keys
			String TARGET_PPdenewmobility_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdenewmobility_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

			// Targets
			String TARGET_PPdepeerless = "depeerless";
			
			// PDF activation stuff
			String TARGET_PPdepeerless_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPdepeerless_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPdepeerless_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPdepeerless_FOLDER=".depeerless/";
		
			// RSA public keys
			String TARGET_PPdepeerless_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPdepeerless_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

			// Targets
			String TARGET_PPderemaxstroh = "deremaxstroh";
			
			// PDF activation stuff
			String TARGET_PPderemaxstroh_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPderemaxstroh_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPderemaxstroh_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPderemaxstroh_FOLDER=".deremaxstroh/";
		
			// RSA public keys
			String TARGET_PPderemaxstroh_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPderemaxstroh_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

			// Targets
			String TARGET_PPderesmedia = "deresmedia";
			
			// PDF activation stuff
			String TARGET_PPderesmedia_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
			String TARGET_PPderesmedia_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPderesmedia_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPderesmedia_FOLDER=".deresmedia/";
		
			// RSA public keys
			String TARGET_PPderesmedia_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPderesmedia_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
				
}
