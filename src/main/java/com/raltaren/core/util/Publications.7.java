package com.raltaren.core.util;

/**
 * Constant settings (names, folders, sender IDs, activation details and keys) for a series of
 * target publications.
 */
public interface Publications {
    /**
     * Each publication is a group of constants sharing one TARGET_PP prefix, led by its name
     * constant. Fields of an interface are implicitly public, static and final. String constants
     * like these are copied into every class that reads them when that class is compiled. A
     * changed value therefore takes effect only once those classes are recompiled too.
     */
    String TARGET_PPpadcloudone = "padcloudone";
    /**
     * The folder value is the publication name with a leading "." and a trailing "/":
     * "padcloudone" gives ".padcloudone/". Keep the two in step when a name changes. The trailing
     * "/" is already present, so appending a file name needs no extra separator.
     */
    String TARGET_PPpadcloudone_FOLDER = ".padcloudone/";
    String TARGET_PPpadcloudone_RSA_PUBLIC_KEY = "";
    String TARGET_PPpadcloudone_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPpadcloudone_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPpadcloudone_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPpadcloudone_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Name values must stay distinct across groups. Two groups with the same name would also get
     * the same folder under the "." + name + "/" rule.
     */
    String TARGET_PPingenidoc = "ingenidoc";
    String TARGET_PPingenidoc_FOLDER = ".ingenidoc/";
    String TARGET_PPingenidoc_RSA_PUBLIC_KEY = "";
    String TARGET_PPingenidoc_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * This value differs only in letter case from the company-name value used by most other
     * groups. String.equals and hash-based lookups treat the two as different strings.
     */
    String TARGET_PPingenidoc_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
    String TARGET_PPingenidoc_PDF_ACTIVATION_EMAIL = "nl@publisher.example";
    String TARGET_PPingenidoc_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPpadcloudtwo = "padcloudtwo";
    String TARGET_PPpadcloudtwo_FOLDER = ".padcloudtwo/";
    String TARGET_PPpadcloudtwo_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPfrfunalbum = "frfunalbum";
    String TARGET_PPfrfunalbum_FOLDER = ".frfunalbum/";
    String TARGET_PPfrfunalbum_RSA_PUBLIC_KEY = "";
    String TARGET_PPfrfunalbum_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPfrfunalbum_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPfrfunalbum_PDF_ACTIVATION_EMAIL = "nl@publisher.example";
    String TARGET_PPfrfunalbum_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPgu = "gu";
    String TARGET_PPgu_FOLDER = ".gu/";
    String TARGET_PPgu_RSA_PUBLIC_KEY = "";
    String TARGET_PPgu_GCM_SENDER_ID = "";
    String TARGET_PPgu_PDF_ACTIVATION_COMPANY_NAME = "";
    String TARGET_PPgu_PDF_ACTIVATION_EMAIL = "";
    String TARGET_PPgu_PDF_ACTIVATION_SERIAL = "";
    String TARGET_PPfrefc = "frefc";
    String TARGET_PPfrefc_FOLDER = ".frefc/";
    String TARGET_PPfrefc_RSA_PUBLIC_KEY = "";
    String TARGET_PPfrefc_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPfrefc_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPfrefc_PDF_ACTIVATION_EMAIL = "nl@publisher.example";
    String TARGET_PPfrefc_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPgbzipheaters = "gbzipheaters";
    String TARGET_PPgbzipheaters_FOLDER = ".gbzipheaters/";
    String TARGET_PPgbzipheaters_RSA_PUBLIC_KEY = "";
    String TARGET_PPgbzipheaters_GCM_SENDER_ID = "";
    String TARGET_PPgbzipheaters_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPgbzipheaters_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPgbzipheaters_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPgbnorthnorfolk = "gbnorthnorfolk";
    String TARGET_PPgbnorthnorfolk_FOLDER = ".gbnorthnorfolk/";
    String TARGET_PPgbnorthnorfolk_RSA_PUBLIC_KEY = "";
    String TARGET_PPgbnorthnorfolk_GCM_SENDER_ID = "";
    String TARGET_PPgbnorthnorfolk_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPgbnorthnorfolk_PDF_ACTIVATION_EMAIL = "nl@publisher.example";
    String TARGET_PPgbnorthnorfolk_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPfrgarestos = "frgarestos";
    String TARGET_PPfrgarestos_FOLDER = ".frgarestos/";
    String TARGET_PPfrgarestos_RSA_PUBLIC_KEY = "";
    String TARGET_PPfrgarestos_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPfrgarestos_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPfrgarestos_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPfrgarestos_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPfrauthentique = "frauthentique";
    String TARGET_PPfrauthentique_FOLDER = ".frauthentique/";
    String TARGET_PPfrauthentique_RSA_PUBLIC_KEY = "";
    String TARGET_PPfrauthentique_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPfrauthentique_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPfrauthentique_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPfrauthentique_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPfrapgpresentation = "frapgpresentation";
    String TARGET_PPfrapgpresentation_FOLDER = ".frapgpresentation/";
    String TARGET_PPfrapgpresentation_RSA_PUBLIC_KEY = "";
    String TARGET_PPfrapgpresentation_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPfrapgpresentation_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPfrapgpresentation_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPfrapgpresentation_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPfranziscanon = "franziscanon";
    String TARGET_PPfranziscanon_FOLDER = ".franziscanon/";
    String TARGET_PPfranziscanon_RSA_PUBLIC_KEY = "";
    String TARGET_PPfranziscanon_GCM_SENDER_ID = "";
    String TARGET_PPfranziscanon_PDF_ACTIVATION_COMPANY_NAME = "";
    String TARGET_PPfranziscanon_PDF_ACTIVATION_EMAIL = "";
    String TARGET_PPfranziscanon_PDF_ACTIVATION_SERIAL = "";
    String TARGET_PPfrmanoir = "frmanoir";
    String TARGET_PPfrmanoir_FOLDER = ".frmanoir/";
    String TARGET_PPfrmanoir_RSA_PUBLIC_KEY = "";
    String TARGET_PPfrmanoir_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPfrmanoir_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPfrmanoir_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPfrmanoir_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPfranzisnikon = "franzisnikon";
    String TARGET_PPfranzisnikon_FOLDER = ".franzisnikon/";
    String TARGET_PPfranzisnikon_RSA_PUBLIC_KEY = "";
    String TARGET_PPfranzisnikon_GCM_SENDER_ID = "";
    String TARGET_PPfranzisnikon_PDF_ACTIVATION_COMPANY_NAME = "";
    String TARGET_PPfranzisnikon_PDF_ACTIVATION_EMAIL = "";
    String TARGET_PPfranzisnikon_PDF_ACTIVATION_SERIAL = "";
    String TARGET_PPfranzisolympus = "franzisolympus";
    String TARGET_PPfranzisolympus_FOLDER = ".franzisolympus/";
    String TARGET_PPfranzisolympus_RSA_PUBLIC_KEY = "";
    String TARGET_PPfranzisolympus_GCM_SENDER_ID = "";
    String TARGET_PPfranzisolympus_PDF_ACTIVATION_COMPANY_NAME = "";
    String TARGET_PPfranzisolympus_PDF_ACTIVATION_EMAIL = "";
    String TARGET_PPfranzisolympus_PDF_ACTIVATION_SERIAL = "";
    String TARGET_PPdreiv = "dreiv";
    /**
     * Same folder rule as every group: "dreiv" gives ".dreiv/".
     */
    String TARGET_PPdreiv_FOLDER = ".dreiv/";
    String TARGET_PPdreiv_RSA_PUBLIC_KEY = "";
    String TARGET_PPdreiv_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPdreiv_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdreiv_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdreiv_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPdeworldofliving = "deworldofliving";
    String TARGET_PPdeworldofliving_FOLDER = ".deworldofliving/";
    String TARGET_PPdeworldofliving_RSA_PUBLIC_KEY = "";
    String TARGET_PPdeworldofliving_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPdeworldofliving_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdeworldofliving_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdeworldofliving_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPisimedien = "isimedien";
    String TARGET_PPisimedien_FOLDER = ".isimedien/";
    String TARGET_PPisimedien_RSA_PUBLIC_KEY = "";
    String TARGET_PPisimedien_GCM_SENDER_ID = "";
    String TARGET_PPisimedien_PDF_ACTIVATION_COMPANY_NAME = "";
    String TARGET_PPisimedien_PDF_ACTIVATION_EMAIL = "";
    String TARGET_PPisimedien_PDF_ACTIVATION_SERIAL = "";
    String TARGET_PPfrlariposte = "frlariposte";
    String TARGET_PPfrlariposte_FOLDER = ".frlariposte/";
    String TARGET_PPfrlariposte_RSA_PUBLIC_KEY = "";
    String TARGET_PPfrlariposte_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPfrlariposte_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPfrlariposte_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPfrlariposte_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPluxuswohnen = "luxuswohnen";
    String TARGET_PPluxuswohnen_FOLDER = ".luxuswohnen/";
    String TARGET_PPluxuswohnen_RSA_PUBLIC_KEY = "";
    String TARGET_PPluxuswohnen_GCM_SENDER_ID = "";
    String TARGET_PPluxuswohnen_PDF_ACTIVATION_COMPANY_NAME = "";
    String TARGET_PPluxuswohnen_PDF_ACTIVATION_EMAIL = "";
    String TARGET_PPluxuswohnen_PDF_ACTIVATION_SERIAL = "";
    String TARGET_PPkshauswellness = "kshauswellness";
    String TARGET_PPkshauswellness_FOLDER = ".kshauswellness/";
    String TARGET_PPkshauswellness_RSA_PUBLIC_KEY = "";
    String TARGET_PPkshauswellness_GCM_SENDER_ID = "";
    String TARGET_PPkshauswellness_PDF_ACTIVATION_COMPANY_NAME = "";
    String TARGET_PPkshauswellness_PDF_ACTIVATION_EMAIL = "";
    String TARGET_PPkshauswellness_PDF_ACTIVATION_SERIAL = "";
    /**
     * The constant name ends in greenhome, but its value is "ksdruckgreenhome". Code that compares
     * or stores the publication name sees only the value.
     */
    String TARGET_PPgreenhome = "ksdruckgreenhome";
    /**
     * Following the folder rule, this is built from the value "ksdruckgreenhome", not from the
     * constant's name.
     */
    String TARGET_PPgreenhome_FOLDER = ".ksdruckgreenhome/";
    String TARGET_PPgreenhome_RSA_PUBLIC_KEY = "";
    String TARGET_PPgreenhome_GCM_SENDER_ID = "";
    String TARGET_PPgreenhome_PDF_ACTIVATION_COMPANY_NAME = "";
    String TARGET_PPgreenhome_PDF_ACTIVATION_EMAIL = "";
    String TARGET_PPgreenhome_PDF_ACTIVATION_SERIAL = "";
    String TARGET_PPgraphrevueat = "graphrevueat";
    String TARGET_PPgraphrevueat_FOLDER = ".graphrevueat/";
    String TARGET_PPgraphrevueat_RSA_PUBLIC_KEY = "";
    String TARGET_PPgraphrevueat_GCM_SENDER_ID = "";
    String TARGET_PPgraphrevueat_PDF_ACTIVATION_COMPANY_NAME = "";
    String TARGET_PPgraphrevueat_PDF_ACTIVATION_EMAIL = "";
    String TARGET_PPgraphrevueat_PDF_ACTIVATION_SERIAL = "";
    String TARGET_PPdezurfassdaube = "dezurfassdaube";
    String TARGET_PPdezurfassdaube_FOLDER = ".dezurfassdaube/";
    String TARGET_PPdezurfassdaube_RSA_PUBLIC_KEY = "";
    String TARGET_PPdezurfassdaube_GCM_SENDER_ID = "";
    String TARGET_PPdezurfassdaube_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdezurfassdaube_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdezurfassdaube_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPgbeaaa = "gbeaaa";
    String TARGET_PPgbeaaa_FOLDER = ".gbeaaa/";
    String TARGET_PPgbeaaa_RSA_PUBLIC_KEY = "";
    String TARGET_PPgbeaaa_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPgbeaaa_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPgbeaaa_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPgbeaaa_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPdevolkerheinen_RSA_PUBLIC_KEY = "";
    String TARGET_PPdevolkerheinen_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdevolkerheinen_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdevolkerheinen_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPdewolfhausvertrieb = "dewolfhausvertrieb";
    String TARGET_PPdewolfhausvertrieb_FOLDER = ".dewolfhausvertrieb/";
    String TARGET_PPdewolfhausvertrieb_RSA_PUBLIC_KEY = "";
    String TARGET_PPdewolfhausvertrieb_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPdewolfhausvertrieb_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdewolfhausvertrieb_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdewolfhausvertrieb_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPdewhiskey = "dewhiskey";
    String TARGET_PPdewhiskey_FOLDER = ".dewhiskey/";
    String TARGET_PPdewhiskey_RSA_PUBLIC_KEY = "";
    String TARGET_PPdewhiskey_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPdewhiskey_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdewhiskey_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdewhiskey_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPdewolfhausfertighaus = "dewolfhausfertighaus";
    String TARGET_PPdewolfhausfertighaus_FOLDER = ".dewolfhausfertighaus/";
    String TARGET_PPdewolfhausfertighaus_RSA_PUBLIC_KEY = "";
    String TARGET_PPdewolfhausfertighaus_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPdewolfhausfertighaus_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdewolfhausfertighaus_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdewolfhausfertighaus_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPdezumdorfkrug = "dezumdorfkrug";
    String TARGET_PPdezumdorfkrug_FOLDER = ".dezumdorfkrug/";
    String TARGET_PPdezumdorfkrug_RSA_PUBLIC_KEY = "";
    String TARGET_PPdezumdorfkrug_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPdezumdorfkrug_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdezumdorfkrug_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdezumdorfkrug_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPdewinzerstube = "dewinzerstube";
    String TARGET_PPdewinzerstube_FOLDER = ".dewinzerstube/";
    String TARGET_PPdewinzerstube_RSA_PUBLIC_KEY = "";
    String TARGET_PPdewinzerstube_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPdewinzerstube_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdewinzerstube_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdewinzerstube_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPdezumstein = "dezumstein";
    String TARGET_PPdezumstein_FOLDER = ".dezumstein/";
    String TARGET_PPdezumstein_RSA_PUBLIC_KEY = "";
    String TARGET_PPdezumstein_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPdezumstein_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdezumstein_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdezumstein_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    String TARGET_PPdevonpoll = "devonpoll";
    String TARGET_PPdevonpoll_FOLDER = ".devonpoll/";
    String TARGET_PPdevonpoll_RSA_PUBLIC_KEY = "";
    String TARGET_PPdevonpoll_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPdevonpoll_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdevonpoll_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdevonpoll_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
}
