package com.raltaren.core.util;

/**
 * Constants for each publication target: its folder, push sender ID, PDF activation details and RSA key.
 */
public interface Publications
{	
	/**
	 * Every field here is implicitly public, static and final, and these string fields are
	 * compile-time constants, so Java copies their values into each class that reads them; after
	 * changing a value, rebuild every class that uses it. Each target is a block of seven fields,
	 * with the target ID first; to add a target, add all seven together, with a new unique ID.
	 */
	public static final String TARGET_PPderuv = "deruv";
	/**
	 * The folder is always a dot, then the target ID, then a slash. The trailing slash lets a file
	 * name be appended directly; keep this format if you add or rename a target.
	 */
	public static final String TARGET_PPderuv_FOLDER = ".deruv/";
	/**
	 * Each target keeps its own copy of the push sender ID, so changing one block leaves the
	 * others as they are.
	 */
	public static final String TARGET_PPderuv_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPderuv_RSA_PUBLIC_KEY = "";
	/**
	 * The activation email, company name and serial are identical in every block shown. A change
	 * for one target touches only that block; a change for all targets has to be repeated in each
	 * block.
	 */
	public static final String TARGET_PPderuv_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPderuv_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPderuv_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Target IDs must stay unique across this interface, because the folder is built from the ID
	 * and two targets with one ID would share a folder string.
	 */
	public static final String TARGET_PPdesalzundpfeffer = "desalzundpfeffer";
	public static final String TARGET_PPdesalzundpfeffer_FOLDER = ".desalzundpfeffer/";
	public static final String TARGET_PPdesalzundpfeffer_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdesalzundpfeffer_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdesalzundpfeffer_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdesalzundpfeffer_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdesalzundpfeffer_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdeschoolpress = "deschoolpress";
	public static final String TARGET_PPdeschoolpress_FOLDER = ".deschoolpress/";
	public static final String TARGET_PPdeschoolpress_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeschoolpress_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdeschoolpress_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeschoolpress_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeschoolpress_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdesegafredopasing = "desegafredopasing";
	public static final String TARGET_PPdesegafredopasing_FOLDER = ".desegafredopasing/";
	public static final String TARGET_PPdesegafredopasing_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdesegafredopasing_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdesegafredopasing_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdesegafredopasing_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdesegafredopasing_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdesellmedia = "desellmedia";
	public static final String TARGET_PPdesellmedia_FOLDER = ".desellmedia/";
	public static final String TARGET_PPdesellmedia_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdesellmedia_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdesellmedia_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdesellmedia_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdesellmedia_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdesharkshamburg = "desharkshamburg";
	public static final String TARGET_PPdesharkshamburg_FOLDER = ".desharkshamburg/";
	public static final String TARGET_PPdesharkshamburg_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdesharkshamburg_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdesharkshamburg_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdesharkshamburg_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdesharkshamburg_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdesinnflutfun = "desinnflutfun";
	public static final String TARGET_PPdesinnflutfun_FOLDER = ".desinnflutfun/";
	public static final String TARGET_PPdesinnflutfun_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdesinnflutfun_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdesinnflutfun_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdesinnflutfun_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdesinnflutfun_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdeskodaenterprise = "deskodaenterprise";
	public static final String TARGET_PPdeskodaenterprise_FOLDER = ".deskodaenterprise/";
	public static final String TARGET_PPdeskodaenterprise_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeskodaenterprise_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdeskodaenterprise_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeskodaenterprise_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeskodaenterprise_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdesolo = "desolo";
	public static final String TARGET_PPdesolo_FOLDER = ".desolo/";
	public static final String TARGET_PPdesolo_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdesolo_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdesolo_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdesolo_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdesolo_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * The value of this ID does not match the suffix of the constant's name. The value, not the
	 * name, sets the folder below, so renaming the constant changes neither.
	 */
	public static final String TARGET_PPdesonaysenguel = "declientd";
	/**
	 * This folder follows the value above ("declientd"), not the constant's name.
	 */
	public static final String TARGET_PPdesonaysenguel_FOLDER = ".declientd/";
	public static final String TARGET_PPdesonaysenguel_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdesonaysenguel_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdesonaysenguel_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdesonaysenguel_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdesonaysenguel_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdespoetzls = "despoetzls";
	public static final String TARGET_PPdespoetzls_FOLDER = ".despoetzls/";
	public static final String TARGET_PPdespoetzls_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdespoetzls_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdespoetzls_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdespoetzls_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdespoetzls_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdestange = "destange";
	public static final String TARGET_PPdestange_FOLDER = ".destange/";
	public static final String TARGET_PPdestange_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdestange_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdestange_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdestange_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdestange_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdesvgarhamenterprise = "desvgarhamenterprise";
	public static final String TARGET_PPdesvgarhamenterprise_FOLDER = ".desvgarhamenterprise/";
	public static final String TARGET_PPdesvgarhamenterprise_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdesvgarhamenterprise_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdesvgarhamenterprise_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdesvgarhamenterprise_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdesvgarhamenterprise_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdesylt1tv = "desylt1tv";
	public static final String TARGET_PPdesylt1tv_FOLDER = ".desylt1tv/";
	public static final String TARGET_PPdesylt1tv_GCM_SENDER_ID = "";
	public static final String TARGET_PPdesylt1tv_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdesylt1tv_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdesylt1tv_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdesylt1tv_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdetaxi = "detaxi";
	public static final String TARGET_PPdetaxi_FOLDER = ".detaxi/";
	public static final String TARGET_PPdetaxi_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdetaxi_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdetaxi_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdetaxi_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdetaxi_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdetelekombmpsales = "detelekombmpsales";
	public static final String TARGET_PPdetelekombmpsales_FOLDER = ".detelekombmpsales/";
	public static final String TARGET_PPdetelekombmpsales_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdetelekombmpsales_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdetelekombmpsales_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdetelekombmpsales_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdetelekombmpsales_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdetikal = "detikal";
	public static final String TARGET_PPdetikal_FOLDER = ".detikal/";
	public static final String TARGET_PPdetikal_GCM_SENDER_ID = "";
	public static final String TARGET_PPdetikal_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdetikal_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdetikal_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdetikal_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Here too the value differs from the constant's name suffix. Code that compares IDs sees
	 * "declientb", whatever the constant is called.
	 */
	public static final String TARGET_PPdetimmpahl = "declientb";
	/**
	 * This folder follows the ID value "declientb", as the format rule requires.
	 */
	public static final String TARGET_PPdetimmpahl_FOLDER = ".declientb/";
	public static final String TARGET_PPdetimmpahl_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdetimmpahl_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdetimmpahl_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdetimmpahl_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdetimmpahl_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * The value differs from the constant's name suffix. Keep the folder below in step with this
	 * value if it changes.
	 */
	public static final String TARGET_PPdetimoleukefeld = "declientc";
	/**
	 * This folder follows the ID value "declientc".
	 */
	public static final String TARGET_PPdetimoleukefeld_FOLDER = ".declientc/";
	public static final String TARGET_PPdetimoleukefeld_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdetimoleukefeld_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdetimoleukefeld_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdetimoleukefeld_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdetimoleukefeld_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdetopfit = "detopfit";
	public static final String TARGET_PPdetopfit_FOLDER = ".detopfit/";
	public static final String TARGET_PPdetopfit_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdetopfit_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdetopfit_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdetopfit_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdetopfit_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdetopfive = "detopfive";
	public static final String TARGET_PPdetopfive_FOLDER = ".detopfive/";
	public static final String TARGET_PPdetopfive_GCM_SENDER_ID = "";
	public static final String TARGET_PPdetopfive_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdetopfive_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdetopfive_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdetopfive_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdetura = "detura";
	public static final String TARGET_PPdetura_FOLDER = ".detura/";
	public static final String TARGET_PPdetura_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdetura_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdetura_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdetura_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdetura_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * The value differs from the constant's name suffix. Only the value decides the folder, so
	 * editing this string moves this target to a different folder string.
	 */
	public static final String TARGET_PPdeulrichulrich = "declientf";
	/**
	 * This folder follows the ID value "declientf".
	 */
	public static final String TARGET_PPdeulrichulrich_FOLDER = ".declientf/";
	public static final String TARGET_PPdeulrichulrich_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeulrichulrich_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdeulrichulrich_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeulrichulrich_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeulrichulrich_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdevflhainfeld = "devflhainfeld";
	public static final String TARGET_PPdevflhainfeld_FOLDER = ".devflhainfeld/";
	public static final String TARGET_PPdevflhainfeld_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdevflhainfeld_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdevflhainfeld_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdevflhainfeld_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdevflhainfeld_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * The value differs from the constant's name suffix. Search for the value "declienta", not the
	 * constant name, when tracing where this target's data lands.
	 */
	public static final String TARGET_PPdevictormayer = "declienta";
	/**
	 * This folder follows the ID value "declienta".
	 */
	public static final String TARGET_PPdevictormayer_FOLDER = ".declienta/";
	public static final String TARGET_PPdevictormayer_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdevictormayer_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdevictormayer_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdevictormayer_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdevictormayer_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdevillaoriental = "devillaoriental";
	public static final String TARGET_PPdevillaoriental_FOLDER = ".devillaoriental/";
	public static final String TARGET_PPdevillaoriental_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdevillaoriental_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdevillaoriental_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdevillaoriental_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdevillaoriental_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdevipwell = "devipwell";
	public static final String TARGET_PPdevipwell_FOLDER = ".devipwell/";
	public static final String TARGET_PPdevipwell_GCM_SENDER_ID = "";
	public static final String TARGET_PPdevipwell_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdevipwell_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdevipwell_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdevipwell_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdevisiondocs = "devisiondocs";
	public static final String TARGET_PPdevisiondocs_FOLDER = ".devisiondocs/";
	public static final String TARGET_PPdevisiondocs_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdevisiondocs_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdevisiondocs_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdevisiondocs_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdevisiondocs_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdevivaag = "devivaag";
	public static final String TARGET_PPdevivaag_FOLDER = ".devivaag/";
	public static final String TARGET_PPdevivaag_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdevivaag_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdevivaag_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdevivaag_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdevivaag_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	public static final String TARGET_PPdevodafone = "devodafone";
	public static final String TARGET_PPdevodafone_FOLDER = ".devodafone/";
	public static final String TARGET_PPdevodafone_GCM_SENDER_ID = "";
	public static final String TARGET_PPdevodafone_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdevodafone_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdevodafone_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdevodafone_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * The value differs from the constant's name suffix. The folder below is derived from
	 * "decliente".
	 */
	public static final String TARGET_PPdevolkerheinen = "decliente";
	/**
	 * This folder follows the ID value "decliente". It must not collide with the folders of the
	 * other "declient" targets, since each of their IDs differs by one letter.
	 */
	public static final String TARGET_PPdevolkerheinen_FOLDER = ".decliente/";
	public static final String TARGET_PPdevolkerheinen_GCM_SENDER_ID = "";
}
