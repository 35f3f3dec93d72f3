package com.raltaren.core.util;

/**
 * Every field here is a String compiled from a literal, so it is a compile-time constant that the
 * Java compiler copies into each class that reads it. After changing a value, recompile all
 * callers, or they keep the old string. Interface fields are implicitly public, static and final,
 * so the modifiers repeated on each line change nothing.
 */
public interface Publications {

    public static final String TARGET_PPdeavrgalleria_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdeavrgalleria_PDF_ACTIVATION_COMPANY_NAME = "";
    public static final String TARGET_PPdeavrgalleria_PDF_ACTIVATION_EMAIL        = "";
    public static final String TARGET_PPdeavrgalleria_PDF_ACTIVATION_SERIAL       = "";

    /**
     * A full target group follows one layout: the bare id, then FOLDER, GCM_SENDER_ID,
     * RSA_PUBLIC_KEY and three PDF_ACTIVATION values, all sharing the same constant-name prefix. A
     * new target should repeat all seven names with that prefix so code that picks constants by
     * target finds each one.
     */
    public static final String TARGET_PPdechezalex = "dechezalex";
    /**
     * FOLDER is always the id with a leading dot and a trailing slash. Here "dechezalex" becomes
     * ".dechezalex/". The trailing slash lets a file name be appended directly. The leading dot
     * makes the directory hidden on Unix-like systems. Keep this value in step with the id above
     * when either one changes.
     */
    public static final String TARGET_PPdechezalex_FOLDER = ".dechezalex/";
    public static final String TARGET_PPdechezalex_GCM_SENDER_ID = "";
    public static final String TARGET_PPdechezalex_RSA_PUBLIC_KEY = "";
    /**
     * Each group holds its own copy of the PDF activation name, email and serial. Editing one
     * group's values leaves every other group unchanged, even where the strings are identical
     * today.
     */
    public static final String TARGET_PPdechezalex_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdechezalex_PDF_ACTIVATION_EMAIL = "dev@vendor.example";
    public static final String TARGET_PPdechezalex_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Here the id value is not the text after TARGET_PP in the constant name, and the FOLDER value
     * follows the id value, not the name. Code that reads these constants sees only the values, so
     * renaming the constant does not move the folder, and changing the value does.
     */
    public static final String TARGET_PPdedbclouschmitt                    = "deexamplecloud";
    public static final String TARGET_PPdedbclouschmitt_FOLDER             = ".deexamplecloud/";
    public static final String TARGET_PPdedbclouschmitt_GCM_SENDER_ID      = "";
    public static final String TARGET_PPdedbclouschmitt_RSA_PUBLIC_KEY     = "";
    public static final String TARGET_PPdedbclouschmitt_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedbclouschmitt_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedbclouschmitt_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";


    /**
     * The id value differs from the constant-name suffix here as well. FOLDER again matches the
     * value, ".deexamplelab/".
     */
    public static final String TARGET_PPdedentallabormueller               = "deexamplelab";
    public static final String TARGET_PPdedentallabormueller_FOLDER        = ".deexamplelab/";
    public static final String TARGET_PPdedentallabormueller_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedentallabormueller_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedentallabormueller_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedentallabormueller_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedentallabormueller_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdedchomes             = "dedchomes";
    public static final String TARGET_PPdedchomes_FOLDER        = ".dedchomes/";
    public static final String TARGET_PPdedchomes_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedchomes_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedchomes_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedchomes_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedchomes_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdeefficientenergy             = "deefficientenergy";
    public static final String TARGET_PPdeefficientenergy_FOLDER        = ".deefficientenergy/";

    public static final String TARGET_PPdedjstelectro             = "dedjstelectro";
    public static final String TARGET_PPdedjstelectro_FOLDER        = ".dedjstelectro/";
    public static final String TARGET_PPdedjstelectro_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedjstelectro_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedjstelectro_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedjstelectro_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedjstelectro_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdedjsonline             = "dedjsonline";
    public static final String TARGET_PPdedjsonline_FOLDER        = ".dedjsonline/";
    public static final String TARGET_PPdedjsonline_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedjsonline_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedjsonline_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedjsonline_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedjsonline_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdedreieich             = "dedreieich";
    public static final String TARGET_PPdedreieich_FOLDER        = ".dedreieich/";
    public static final String TARGET_PPdedreieich_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedreieich_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedreieich_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedreieich_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedreieich_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdeduediavoli             = "deduediavoli";
    public static final String TARGET_PPdeduediavoli_FOLDER        = ".deduediavoli/";
    public static final String TARGET_PPdeduediavoli_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdeduediavoli_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdeduediavoli_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdeduediavoli_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdeduediavoli_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdedomterrassen             = "dedomterrassen";
    public static final String TARGET_PPdedomterrassen_FOLDER        = ".dedomterrassen/";
    public static final String TARGET_PPdedomterrassen_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedomterrassen_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedomterrassen_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedomterrassen_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedomterrassen_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdeconuti             = "deconuti";
    public static final String TARGET_PPdeconuti_FOLDER        = ".deconuti/";
    public static final String TARGET_PPdeconuti_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdeconuti_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdeconuti_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdeconuti_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdeconuti_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * As with the groups above, the value and folder use a different word from the constant name.
     * Keep the two string values matched to each other rather than to the name.
     */
    public static final String TARGET_PPdedrfrueh             = "deexampleclinic";
    public static final String TARGET_PPdedrfrueh_FOLDER        = ".deexampleclinic/";
    public static final String TARGET_PPdedrfrueh_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedrfrueh_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedrfrueh_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedrfrueh_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedrfrueh_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdecastello = "decastello";
    public static final String TARGET_PPdecastello_FOLDER = ".decastello/";
    public static final String TARGET_PPdecastello_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdecastello_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdecastello_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdecastello_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdecastello_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdedomusfortis             = "dedomusfortis";
    public static final String TARGET_PPdedomusfortis_FOLDER        = ".dedomusfortis/";
    public static final String TARGET_PPdedomusfortis_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedomusfortis_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedomusfortis_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedomusfortis_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedomusfortis_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdecandyexpress = "decandyexpress";
    public static final String TARGET_PPdecandyexpress_FOLDER = ".decandyexpress/";
    public static final String TARGET_PPdecandyexpress_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdecandyexpress_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdecandyexpress_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdecandyexpress_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdecandyexpress_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdecyberforumenterprise = "decyberforumenterprise";
    public static final String TARGET_PPdecyberforumenterprise_FOLDER = ".decyberforumenterprise/";
    public static final String TARGET_PPdecyberforumenterprise_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdecyberforumenterprise_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdecyberforumenterprise_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdecyberforumenterprise_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdecyberforumenterprise_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdeblumenauer = "deblumenauer";
    public static final String TARGET_PPdeblumenauer_FOLDER = ".deblumenauer/";
    public static final String TARGET_PPdeblumenauer_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdeblumenauer_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdeblumenauer_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdeblumenauer_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdeblumenauer_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdedafilippo = "dedafilippo";
    public static final String TARGET_PPdedafilippo_FOLDER = ".dedafilippo/";
    public static final String TARGET_PPdedafilippo_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedafilippo_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedafilippo_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedafilippo_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedafilippo_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdecblumenauer = "decblumenauer";
    public static final String TARGET_PPdecblumenauer_FOLDER = ".decblumenauer/";
    public static final String TARGET_PPdecblumenauer_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdecblumenauer_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdecblumenauer_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdecblumenauer_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdecblumenauer_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdeceeandgee = "deceeandgee";
    public static final String TARGET_PPdeceeandgee_FOLDER = ".deceeandgee/";
    public static final String TARGET_PPdeceeandgee_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdeceeandgee_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdeceeandgee_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdeceeandgee_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdeceeandgee_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdecoyotewiesbaden = "decoyotewiesbaden";
    public static final String TARGET_PPdecoyotewiesbaden_FOLDER = ".decoyotewiesbaden/";
    public static final String TARGET_PPdecoyotewiesbaden_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdecoyotewiesbaden_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdecoyotewiesbaden_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdecoyotewiesbaden_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdecoyotewiesbaden_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdeb2mpadapp = "deb2mpadapp";
    public static final String TARGET_PPdeb2mpadapp_FOLDER = ".deb2mpadapp/";
    public static final String TARGET_PPdeb2mpadapp_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdeb2mpadapp_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdeb2mpadapp_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdeb2mpadapp_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdeb2mpadapp_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdebeautypearl = "debeautypearl";
    public static final String TARGET_PPdebeautypearl_FOLDER = ".debeautypearl/";
    public static final String TARGET_PPdebeautypearl_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdebeautypearl_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdebeautypearl_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdebeautypearl_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdebeautypearl_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdebearandwolf = "debearandwolf";
    public static final String TARGET_PPdebearandwolf_FOLDER = ".debearandwolf/";
    public static final String TARGET_PPdebearandwolf_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdebearandwolf_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdebearandwolf_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdebearandwolf_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdebearandwolf_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdebiketeamro             = "debiketeamro";
    public static final String TARGET_PPdebiketeamro_FOLDER        = ".debiketeamro/";
    public static final String TARGET_PPdebiketeamro_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdebiketeamro_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdebiketeamro_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdebiketeamro_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdebiketeamro_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";
    
    /**
     * This id begins with the whole id of the earlier "deceeandgee" group. Match it against the
     * other ids only by exact equality, because a prefix test would accept both.
     */
    public static final String TARGET_PPdeceeandgeeent = "deceeandgeeent";
    public static final String TARGET_PPdeceeandgeeent_FOLDER = ".deceeandgeeent/";
    public static final String TARGET_PPdeceeandgeeent_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdeceeandgeeent_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdeceeandgeeent_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdeceeandgeeent_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdeceeandgeeent_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdecentramed             = "decentramed";
    public static final String TARGET_PPdecentramed_FOLDER        = ".decentramed/";
    public static final String TARGET_PPdecentramed_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdecentramed_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdecentramed_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdecentramed_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdecentramed_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdecenturien = "decenturien";
    public static final String TARGET_PPdecenturien_FOLDER = ".decenturien/";
    public static final String TARGET_PPdecenturien_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdecenturien_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdecenturien_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdecenturien_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdecenturien_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * The value and folder differ from the constant-name suffix here too. The folder is the value
     * wrapped in a dot and a slash, ".deexampledesign/".
     */
    public static final String TARGET_PPdecreativedesignlutz             = "deexampledesign";
    public static final String TARGET_PPdecreativedesignlutz_FOLDER        = ".deexampledesign/";
    public static final String TARGET_PPdecreativedesignlutz_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdecreativedesignlutz_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdecreativedesignlutz_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdecreativedesignlutz_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdecreativedesignlutz_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    public static final String TARGET_PPdedukhilfe             = "dedukhilfe";
    public static final String TARGET_PPdedukhilfe_FOLDER        = ".dedukhilfe/";
    public static final String TARGET_PPdedukhilfe_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedukhilfe_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedukhilfe_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedukhilfe_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedukhilfe_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

}
