/*
 * Supplies every per-target setting as a String constant in one interface, with no methods, no
 * instances and no changing state, so no call order applies. A target is a bundle of up to seven
 * values tied together only by a shared identifier stem: its key string, folder, GCM sender ID,
 * RSA public key, and PDF activation serial, email and company name. Nothing groups a bundle at
 * run time, so code reads a target's settings by naming each of its constants, and adding a target
 * means adding a full set. The early targets keep key and folder apart from their other values;
 * later blocks declare a target's values together.
 */
package com.raltaren.core.util;

/**
 * Constants for the publication targets: each target's name, folder, push sender ID,
 * PDF activation details and RSA public key.
 * <p>
 * Constant values for the individual publication targets, covering their
 * names, folders, sender IDs, and PDF activation details.
 * <p>
 * Every field here is a String compiled from a literal, so it is a compile-time constant that the
 * Java compiler copies into each class that reads it. After changing a value, recompile all
 * callers, or they keep the old string. Interface fields are implicitly public, static and final,
 * so the modifiers repeated on each line change nothing.
 * <p>
 * Holds per-target settings as constants. Every field in an interface is implicitly public, static
 * and final, so the modifiers written on each line change nothing. Any class implementing this
 * interface sees all the names unqualified. These are compile-time String constants, so javac
 * copies their values into every class that reads them. After changing a value, recompile those
 * readers too, or they keep the old text.
 * <p>
 * Each target owns a group of constants that share the prefix TARGET_PP plus its key. The bare key
 * constant holds the target string, and the matching FOLDER constant is that string with a leading
 * dot and a trailing slash, so "demoser" gives ".demoser/". Interface fields are implicitly public
 * static final. String constants like these are inlined into every class that reads them at
 * compile time, so a changed value only reaches a caller once that caller is recompiled.
 * <p>
 * Constants for each publication target: its folder, push sender ID, PDF activation details and RSA key.
 * <p>
 * Constant settings (names, folders, sender IDs, activation details and keys) for a series of
 * target publications.
 * <p>
 * String constants for each publishing target, covering folder names, GCM sender IDs, PDF activation details and RSA public keys.
 */
public interface Publications {

	/**
	 * First key/folder pair. This target's GCM, RSA and PDF activation constants are declared far
	 * below, after the other early key/folder pairs. The split is harmless because each constant
	 * is reached by its own name and no literal initializer here reads another field.
	 */
	public static final String TARGET_PPPadCloudMIP = "padcloudmip";
	/**
	 * The trailing slash is part of the value, so appending a file name directly gives a path
	 * inside the folder; adding a second slash while concatenating would produce a doubled
	 * separator.
	 */
	public static final String TARGET_PPPadCloudMIP_FOLDER = ".padcloudmip/";

	/**
	 * The same key and folder strings appear again in a group declared with only the final
	 * modifier near the end of the interface. A comparison by value matches both, so the string
	 * alone cannot tell the two apart, although their sender IDs and activation values differ.
	 */
	public static final String TARGET_PPPadCloudAzure = "padcloud";
	public static final String TARGET_PPPadCloudAzure_FOLDER = ".padcloud/";

	/**
	 * Key/folder pair only. This target's PDF activation constants, declared much lower, are
	 * filled in, while its GCM sender ID and RSA key are the empty string.
	 */
	public static final String TARGET_ImmoCloud = "immocloud";
	public static final String TARGET_ImmoCloud_FOLDER = ".immocloud/";


	/**
	 * The matching GCM, RSA and PDF activation constants for this key are declared further down,
	 * and all five are the empty string.
	 */
	public static final String TARGET_BusinessPresentation = "businesspresentation";
	public static final String TARGET_BusinessPresentation_FOLDER = ".businesspresentation/";


	/**
	 * Worked folder example: the 12-character key annualreport gives the 14-character folder
	 * .annualreport/, one character added at each end. This target's GCM, RSA and all three
	 * activation values are empty.
	 */
	public static final String TARGET_AnnualReport = "annualreport";
	public static final String TARGET_AnnualReport_FOLDER = ".annualreport/";


	/**
	 * Unlike the other five targets built from the better and more prefixes, this one has a
	 * non-empty GCM sender ID and a filled PDF activation triple, both declared lower down; its
	 * RSA key is empty.
	 */
	public static final String TARGET_BetterSales = "bettersales";
	public static final String TARGET_BetterSales_FOLDER = ".bettersales/";


	/**
	 * Apart from key and folder, every constant with this stem is the empty string: GCM, RSA and
	 * the three PDF activation values.
	 */
	public static final String TARGET_BetterTraining = "bettertraining";
	public static final String TARGET_BetterTraining_FOLDER = ".bettertraining/";


	/**
	 * Mirrors the training target above: a key, its folder, and otherwise only empty GCM, RSA and
	 * PDF activation strings.
	 */
	public static final String TARGET_BetterResearch = "betterresearch";
	public static final String TARGET_BetterResearch_FOLDER = ".betterresearch/";


	/**
	 * The more prefix forms a second trio beside the better trio. Keys differ in that first word,
	 * for example moresales against bettersales, so the six folders are all distinct.
	 */
	public static final String TARGET_MoreSales = "moresales";
	public static final String TARGET_MoreSales_FOLDER = ".moresales/";


	/**
	 * GCM, RSA and PDF activation constants for this key are all empty and live in the per-field
	 * runs below.
	 */
	public static final String TARGET_MoreTraining = "moretraining";
	public static final String TARGET_MoreTraining_FOLDER = ".moretraining/";


	/**
	 * Last of the six better/more targets; like four of its five siblings, everything besides key
	 * and folder is empty.
	 */
	public static final String TARGET_MoreResearch = "moreresearch";
	public static final String TARGET_MoreResearch_FOLDER = ".moreresearch/";


	/**
	 * The identifier is singular but the value is the plural word. The group two below has the
	 * plural identifier and a key that adds a trailing 1, so the folders stay apart:
	 * .geschaeftsberichte/ against .geschaeftsberichte1/. This target's GCM is empty while its
	 * activation triple, declared near the end of the early section, is filled.
	 */
	public static final String TARGET_Geschaeftsbericht = "geschaeftsberichte";
	public static final String TARGET_Geschaeftsbericht_FOLDER = ".geschaeftsberichte/";

	/**
	 * This target's three PDF activation constants follow directly below, while its GCM sender ID
	 * and RSA key sit in the later per-field runs; all five hold the empty string.
	 */
	public static final String TARGET_Geschaeftspraesentationen = "geschaeftspraesentationen";
	public static final String TARGET_Geschaeftspraesentationen_FOLDER = ".geschaeftspraesentationen/";

	/**
	 * Serial and email for the key just above, both empty; the company name after the blank line
	 * is empty too.
	 */
	public static final String TARGET_Geschaeftspraesentationen_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_Geschaeftspraesentationen_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_Geschaeftspraesentationen_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * The identifier differs from the one two groups above only by a final e, and the key adds a
	 * trailing 1. Its GCM, RSA and PDF activation values are all empty.
	 */
	public static final String TARGET_Geschaeftsberichte = "geschaeftsberichte1";
	public static final String TARGET_Geschaeftsberichte_FOLDER = ".geschaeftsberichte1/";


	/**
	 * Here the folder is not built from the key: the key is pit but the folder is .publish_it/, so
	 * forming dot + key + slash would give .pit/ instead. A group with the Publish_It stem near
	 * the end repeats exactly this key/folder pair.
	 */
	public static final String TARGET_PPPadCludUA = "pit";
	public static final String TARGET_PPPadCludUA_FOLDER = ".publish_it/";

	/**
	 * Non-empty, unlike the GCM constants of most early targets. The same text is reused by many
	 * later groups, so a search for the value finds many targets, not one.
	 */
	public static final String TARGET_PPPadCloudMIP_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Empty, as is each RSA_PUBLIC_KEY constant in this interface.
	 */
	public static final String TARGET_PPPadCloudMIP_RSA_PUBLIC_KEY = "";

	/**
	 * This target's activation triple is filled, and the same three values are repeated verbatim
	 * by several other targets below. Each copy is a separate constant, so editing one leaves the
	 * others unchanged.
	 */
	public static final String TARGET_PPPadCloudMIP_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPPadCloudMIP_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";

	/**
	 * Spelled with a lower-case m, while the bettersales target's company name uses a capital M;
	 * an exact string comparison treats the two as different.
	 */
	public static final String TARGET_PPPadCloudMIP_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";

	/**
	 * Empty for this target even though its PDF activation triple, declared further down, is
	 * filled.
	 */
	public static final String TARGET_PPPadCloudAzure_GCM_SENDER_ID = "";

	/**
	 * From here the constants run by field rather than by target. Consecutive lines belong to
	 * different targets, so a target's settings have to be collected by stem, not by position.
	 */
	public static final String TARGET_MoreSales_GCM_SENDER_ID = "";

	public static final String TARGET_MoreTraining_GCM_SENDER_ID = "";

	public static final String TARGET_MoreResearch_GCM_SENDER_ID = "";

	/**
	 * RSA key for the second early target, separated from that target's GCM line by three
	 * unrelated entries.
	 */
	public static final String TARGET_PPPadCloudAzure_RSA_PUBLIC_KEY = "";

	/**
	 * Empty sender ID; this target's activation triple further down is empty as well.
	 */
	public static final String TARGET_AnnualReport_GCM_SENDER_ID = "";

	/**
	 * The only non-empty GCM sender ID among the six better/more targets.
	 */
	public static final String TARGET_BetterSales_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Empty, although this target's PDF activation triple near the end of the early section is
	 * filled.
	 */
	public static final String TARGET_Geschaeftsbericht_GCM_SENDER_ID = "";

	/**
	 * Empty, matching this target's empty RSA key and empty activation triple.
	 */
	public static final String TARGET_Geschaeftspraesentationen_GCM_SENDER_ID = "";

	public static final String TARGET_BetterTraining_GCM_SENDER_ID = "";

	public static final String TARGET_BetterResearch_GCM_SENDER_ID = "";

	/**
	 * Sender ID for the key ending in 1; empty, like the rest of that target's settings.
	 */
	public static final String TARGET_Geschaeftsberichte_GCM_SENDER_ID = "";

	public static final String TARGET_BusinessPresentation_GCM_SENDER_ID = "";

	/**
	 * Empty even though this target's PDF activation triple is filled; a filled triple alongside
	 * an empty sender ID occurs in several targets.
	 */
	public static final String TARGET_ImmoCloud_GCM_SENDER_ID = "";

	/**
	 * RSA keys of the early targets follow in an order that matches neither the key/folder blocks
	 * nor the GCM run above; each value is the empty string.
	 */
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
	 * Key and identifier stem use different words, so the key cannot be read off the identifier;
	 * the folder follows the key string, not the identifier.
	 */
	public static final String TARGET_PPColionMallorca = "ksdruckmallorca";
	public static final String TARGET_PPColionMallorca_FOLDER = ".ksdruckmallorca/";

	/**
	 * Activation triple for the key just above, declared right after its folder and entirely
	 * empty; its GCM and RSA constants come in the runs below.
	 */
	public static final String TARGET_PPColionMallorca_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPColionMallorca_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPColionMallorca_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * Second of three targets whose keys share a prefix and differ only in the place-name suffix.
	 * The folders stay distinct because each holds the whole key between dot and slash.
	 */
	public static final String TARGET_PPColionLondon = "ksdrucklondon";
	public static final String TARGET_PPColionLondon_FOLDER = ".ksdrucklondon/";

	/**
	 * Like the previous group, its activation triple, GCM sender ID and RSA key are all empty and
	 * declared further down.
	 */
	public static final String TARGET_PPColionNewYork = "ksdrucknewyork";
	public static final String TARGET_PPColionNewYork_FOLDER = ".ksdrucknewyork/";

	/**
	 * The key is the identifier stem with the PP prefix dropped, the pattern that most later
	 * groups follow.
	 */
	public static final String TARGET_PPaccuform = "accuform";
	public static final String TARGET_PPaccuform_FOLDER = ".accuform/";

	/**
	 * Key and folder equal those of a group with the Publisher prefix near the end, although the
	 * identifier stems share nothing; all of both groups' other values are empty, so the two are
	 * equal in every field.
	 */
	public static final String TARGET_PPaerotec = "extramagazin";
	public static final String TARGET_PPaerotec_FOLDER = ".extramagazin/";

	/**
	 * The key already carries the de prefix, and a later group declares the same key under a stem
	 * that includes it, so two identifiers resolve to the same key and folder strings.
	 */
	public static final String TARGET_PPartco = "deartco";
	public static final String TARGET_PPartco_FOLDER = ".deartco/";

	/**
	 * Another short key; its GCM, RSA and PDF activation constants, declared lower, are all empty.
	 */
	public static final String TARGET_PPcatcap = "decatcap";
	public static final String TARGET_PPcatcap_FOLDER = ".decatcap/";

	/**
	 * GCM sender IDs for the second batch of targets, each empty. Two entries in this run come
	 * before their own key constants; that compiles because no initializer here reads another
	 * field.
	 */
	public static final String TARGET_PPaccuform_GCM_SENDER_ID = "";

	public static final String TARGET_PPaerotec_GCM_SENDER_ID = "";

	public static final String TARGET_PPartco_GCM_SENDER_ID = "";

	public static final String TARGET_PPcamel_GCM_SENDER_ID = "";

	public static final String TARGET_PPcatcap_GCM_SENDER_ID = "";

	public static final String TARGET_PPColionLondon_GCM_SENDER_ID = "";

	public static final String TARGET_PPColionNewYork_GCM_SENDER_ID = "";

	public static final String TARGET_PPCrema_GCM_SENDER_ID = "";

	public static final String TARGET_PPColionMallorca_GCM_SENDER_ID = "";

	/**
	 * RSA keys for the second batch, all empty, listed in yet another order.
	 */
	public static final String TARGET_PPaccuform_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPartco_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPaerotec_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPcamel_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPColionLondon_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPColionNewYork_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPCrema_RSA_PUBLIC_KEY = "";

	public static final String TARGET_PPColionMallorca_RSA_PUBLIC_KEY = "";

	/**
	 * Key declared after its GCM and RSA constants above; order among interface constants that do
	 * not reference each other has no effect.
	 */
	public static final String TARGET_PPCrema = "crema";
	public static final String TARGET_PPCrema_FOLDER = ".crema/";

	/**
	 * Activation triple for the key just above: all three empty.
	 */
	public static final String TARGET_PPCrema_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPCrema_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPCrema_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * The key is a plain word that does not appear in the identifier stem; the folder follows the
	 * key.
	 */
	public static final String TARGET_PPbbraunHealthCare = "healthcare";
	public static final String TARGET_PPbbraunHealthCare_FOLDER = ".healthcare/";

	/**
	 * This sender ID, the RSA key below and the activation triple declared later are all empty.
	 */
	public static final String TARGET_PPbbraunHealthCare_GCM_SENDER_ID = "";

	public static final String TARGET_PPbbraunHealthCare_RSA_PUBLIC_KEY = "";

	/**
	 * Key matches the identifier stem minus the PP prefix. Its GCM sender ID is empty, but its
	 * activation triple further down is filled.
	 */
	public static final String TARGET_PPcamel = "camel";
	public static final String TARGET_PPcamel_FOLDER = ".camel/";

	/**
	 * Activation triple for the second-batch key that carries the de prefix; all three values are
	 * empty.
	 */
	public static final String TARGET_PPartco_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPartco_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPartco_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * Key, folder, GCM and RSA sit together here, while the activation triple comes later; all of
	 * these except key and folder are empty.
	 */
	public static final String TARGET_PPZFTourismus = "zftourismus";
	public static final String TARGET_PPZFTourismus_FOLDER = ".zftourismus/";

	public static final String TARGET_PPZFTourismus_GCM_SENDER_ID = "";

	public static final String TARGET_PPZFTourismus_RSA_PUBLIC_KEY = "";

	/**
	 * This target's GCM sender ID and activation triple are non-empty and match the first target's
	 * values exactly, so the two differ only in key and folder.
	 */
	public static final String TARGET_PPPadCludUA_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPPadCludUA_RSA_PUBLIC_KEY = "";

	/**
	 * Same serial, email and company text as the first target's triple, character for character.
	 */
	public static final String TARGET_PPPadCludUA_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPPadCludUA_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";

	public static final String TARGET_PPPadCludUA_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";

	/**
	 * Activation triple for the plain-word key from the second batch; all three are empty.
	 */
	public static final String TARGET_PPbbraunHealthCare_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPbbraunHealthCare_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPbbraunHealthCare_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * Key, folder, GCM and RSA together, with GCM and RSA empty; the empty activation triple
	 * follows after other groups.
	 */
	public static final String TARGET_PPVSMedienVisier = "vsmedien";
	public static final String TARGET_PPVSMedienVisier_FOLDER = ".vsmedien/";

	public static final String TARGET_PPVSMedienVisier_GCM_SENDER_ID = "";

	public static final String TARGET_PPVSMedienVisier_RSA_PUBLIC_KEY = "";

	/**
	 * The key contains digits and the folder copies them unchanged. GCM and RSA are empty, while
	 * this target's activation triple further down is filled.
	 */
	public static final String TARGET_PPDisrupt12 = "disrupt12";
	public static final String TARGET_PPDisrupt12_FOLDER = ".disrupt12/";

	public static final String TARGET_PPDisrupt12_GCM_SENDER_ID = "";

	public static final String TARGET_PPDisrupt12_RSA_PUBLIC_KEY = "";

	/**
	 * From here the activation triples for earlier keys follow one after another; of the next six,
	 * only the third is filled.
	 */
	public static final String TARGET_PPaccuform_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPaccuform_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPaccuform_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * Empty triple for the key whose value matches a Publisher-prefixed key near the end.
	 */
	public static final String TARGET_PPaerotec_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPaerotec_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPaerotec_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * Filled with the same three values as the first target's triple, although this target's GCM
	 * sender ID is empty.
	 */
	public static final String TARGET_PPcamel_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPcamel_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";

	public static final String TARGET_PPcamel_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";

	/**
	 * Empty triple for the key declared with its GCM and RSA in one block above.
	 */
	public static final String TARGET_PPZFTourismus_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPZFTourismus_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPZFTourismus_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * Empty triples for the second and third place-name targets follow in turn.
	 */
	public static final String TARGET_PPColionLondon_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPColionLondon_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPColionLondon_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_PPColionNewYork_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPColionNewYork_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPColionNewYork_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * Serial text equal to the other filled serials in this section; the blank line below changes
	 * nothing.
	 */
	public static final String TARGET_BetterSales_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
	/**
	 * A different mailbox name from the one shared by the filled triples above.
	 */
	public static final String TARGET_BetterSales_PDF_ACTIVATION_EMAIL = "sales@publisher.example";

	/**
	 * Capital M here, lower-case m in the filled triples above; exact comparisons see different
	 * strings.
	 */
	public static final String TARGET_BetterSales_PDF_ACTIVATION_COMPANY_NAME = "Example Media Inc.";

	/**
	 * Activation triple for the key ending in 1, entirely empty, with a blank line between each
	 * value.
	 */
	public static final String TARGET_Geschaeftsberichte_PDF_ACTIVATION_SERIAL = "";

	public static final String TARGET_Geschaeftsberichte_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_Geschaeftsberichte_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * Second early target's triple, identical to the first target's, paired with an empty GCM
	 * sender ID.
	 */
	public static final String TARGET_PPPadCloudAzure_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPPadCloudAzure_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";

	public static final String TARGET_PPPadCloudAzure_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";

	/**
	 * Empty triple for the business presentation target.
	 */
	public static final String TARGET_BusinessPresentation_PDF_ACTIVATION_SERIAL = "";

	public static final String TARGET_BusinessPresentation_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_BusinessPresentation_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * Filled with the same three values as the first target, while this target's GCM sender ID is
	 * empty.
	 */
	public static final String TARGET_ImmoCloud_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_ImmoCloud_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";

	public static final String TARGET_ImmoCloud_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";

	/**
	 * The annual report target and the five better/more siblings other than bettersales have fully
	 * empty triples, declared here one after another.
	 */
	public static final String TARGET_AnnualReport_PDF_ACTIVATION_SERIAL = "";

	public static final String TARGET_AnnualReport_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_AnnualReport_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * Empty triple for the training target of the better trio.
	 */
	public static final String TARGET_BetterTraining_PDF_ACTIVATION_SERIAL = "";

	public static final String TARGET_BetterTraining_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_BetterTraining_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_BetterResearch_PDF_ACTIVATION_SERIAL = "";

	public static final String TARGET_BetterResearch_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_BetterResearch_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * Empty triples for the three targets of the more trio follow.
	 */
	public static final String TARGET_MoreSales_PDF_ACTIVATION_SERIAL = "";

	public static final String TARGET_MoreSales_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_MoreSales_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_MoreTraining_PDF_ACTIVATION_SERIAL = "";

	public static final String TARGET_MoreTraining_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_MoreTraining_PDF_ACTIVATION_COMPANY_NAME = "";

	public static final String TARGET_MoreResearch_PDF_ACTIVATION_SERIAL = "";

	public static final String TARGET_MoreResearch_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_MoreResearch_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * Single lower-case key; its GCM and RSA follow at once, while its empty activation triple
	 * comes after the next triple below.
	 */
	public static final String TARGET_PPIHKSchwaben = "ihkschwaben";
	public static final String TARGET_PPIHKSchwaben_FOLDER = ".ihkschwaben/";

	public static final String TARGET_PPIHKSchwaben_GCM_SENDER_ID = "";

	public static final String TARGET_PPIHKSchwaben_RSA_PUBLIC_KEY = "";

	/**
	 * Empty triple for a target whose key, folder, GCM and RSA were declared together above.
	 */
	public static final String TARGET_PPVSMedienVisier_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPVSMedienVisier_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPVSMedienVisier_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * Empty triple for the key just above.
	 */
	public static final String TARGET_PPIHKSchwaben_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPIHKSchwaben_PDF_ACTIVATION_EMAIL = "";

	public static final String TARGET_PPIHKSchwaben_PDF_ACTIVATION_COMPANY_NAME = "";

	/**
	 * Filled with the same values as the first target's triple, with a blank line after the
	 * serial.
	 */
	public static final String TARGET_PPDisrupt12_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
	public static final String TARGET_PPDisrupt12_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";

	public static final String TARGET_PPDisrupt12_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";

	/**
	 * From here most groups keep key, folder and sender ID together. This target's activation
	 * triple is declared a few groups lower and uses a different mailbox from the one shared by
	 * most filled triples.
	 */
	public static final String TARGET_PPatrca = "atrca";
	public static final String TARGET_PPatrca_FOLDER = ".atrca/";
	public static final String TARGET_PPatrca_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPatrca_RSA_PUBLIC_KEY = "";
	/**
	 * The key extends the previous key with a suffix. Because each folder ends in a slash, .atrca/
	 * is not a prefix of .atrcaaudio/; they differ at the seventh character, '/' against 'a', so a
	 * starts-with test on one folder cannot match the other.
	 */
	public static final String TARGET_PPatrcaaudio = "atrcaaudio";
	public static final String TARGET_PPatrcaaudio_FOLDER = ".atrcaaudio/";
	public static final String TARGET_PPatrcaaudio_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * All seven values of this target are declared in one run, and its triple matches the first
	 * target's.
	 */
	public static final String TARGET_PPatrcaaudio_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPatrcaaudio_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
	public static final String TARGET_PPatrcaaudio_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";
	public static final String TARGET_PPatrcaaudio_RSA_PUBLIC_KEY = "";
	/**
	 * Everything besides key and folder is empty here, and the activation fields appear in
	 * company, email, serial order; the order carries no meaning.
	 */
	public static final String TARGET_PPDruckspiegel = "druckspiegel";
	public static final String TARGET_PPDruckspiegel_FOLDER = ".druckspiegel/";
	public static final String TARGET_PPDruckspiegel_GCM_SENDER_ID = "";
	public static final String TARGET_PPDruckspiegel_PDF_ACTIVATION_COMPANY_NAME = "";
	public static final String TARGET_PPDruckspiegel_PDF_ACTIVATION_EMAIL = "";
	public static final String TARGET_PPDruckspiegel_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPDruckspiegel_RSA_PUBLIC_KEY = "";

	/**
	 * Triple for the key two groups up; company and serial match the other filled triples but the
	 * mailbox differs.
	 */
	public static final String TARGET_PPatrca_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPatrca_PDF_ACTIVATION_EMAIL = "office@publisher.example";

	public static final String TARGET_PPatrca_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";
	/**
	 * Same suffix situation as the previous pair: .atxmediadesign/ and .atxmediadesign2/ differ at
	 * the sixteenth character, '/' against '2'. This group's sender ID is empty while the suffixed
	 * group's is not.
	 */
	public static final String TARGET_PPatxmediadesign = "atxmediadesign";
	public static final String TARGET_PPatxmediadesign_FOLDER = ".atxmediadesign/";
	public static final String TARGET_PPatxmediadesign_GCM_SENDER_ID = "";
	public static final String TARGET_PPatxmediadesign_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPatxmediadesign2 = "atxmediadesign2";
	public static final String TARGET_PPatxmediadesign2_FOLDER = ".atxmediadesign2/";

	/**
	 * Non-empty sender ID here, although the unsuffixed group just above has an empty one.
	 */
	public static final String TARGET_PPatxmediadesign2_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

	public static final String TARGET_PPatxmediadesign2_RSA_PUBLIC_KEY = "";
	/**
	 * Filled triple identical to the first target's.
	 */
	public static final String TARGET_PPatxmediadesign2_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPatxmediadesign2_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";

	public static final String TARGET_PPatxmediadesign2_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";
	/**
	 * Triple for the unsuffixed key, declared after the suffixed key's; it uses the same alternate
	 * mailbox as the triple a few lines up.
	 */
	public static final String TARGET_PPatxmediadesign_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPatxmediadesign_PDF_ACTIVATION_EMAIL = "office@publisher.example";

	public static final String TARGET_PPatxmediadesign_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";
	/**
	 * Triple for the singular-identifier target near the top, filled here even though that
	 * target's GCM sender ID is empty.
	 */
	public static final String TARGET_Geschaeftsbericht_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_Geschaeftsbericht_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";

	public static final String TARGET_Geschaeftsbericht_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";
	/**
	 * Empty triple for a short key from the second batch; its RSA key below is empty too.
	 */
	public static final String TARGET_PPcatcap_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPcatcap_PDF_ACTIVATION_EMAIL = "";
	public static final String TARGET_PPcatcap_PDF_ACTIVATION_COMPANY_NAME = "";
	
    /**
     * Leaving out modifiers does not narrow access: an interface field cannot be package-private,
     * so this constant is exactly as visible as its neighbours.
     */
    String TARGET_PPcatcap_RSA_PUBLIC_KEY = "";

	/**
	 * The key keeps a pp prefix and is not the identifier stem; the folder follows the key, and
	 * each other constant of this target is empty.
	 */
	public static final String TARGET_PPCeweFotoBuch = "ppcfb";
	public static final String TARGET_PPCeweFotoBuch_FOLDER = ".ppcfb/";

	public static final String TARGET_PPCeweFotoBuch_GCM_SENDER_ID = "";

	/**
	 * Company, email, serial order again, all empty.
	 */
	public static final String TARGET_PPCeweFotoBuch_PDF_ACTIVATION_COMPANY_NAME = "";
	public static final String TARGET_PPCeweFotoBuch_PDF_ACTIVATION_EMAIL = "";
	public static final String TARGET_PPCeweFotoBuch_PDF_ACTIVATION_SERIAL = "";

	public static final String TARGET_PPCeweFotoBuch_RSA_PUBLIC_KEY = "";

	/**
	 * Filled sender ID and filled triple, the triple matching the first target's values; the key
	 * is the identifier stem minus PP.
	 */
	public static final String TARGET_PPatechterurlaub = "atechterurlaub";
	public static final String TARGET_PPatechterurlaub_FOLDER = ".atechterurlaub/";

	public static final String TARGET_PPatechterurlaub_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

	public static final String TARGET_PPatechterurlaub_PDF_ACTIVATION_COMPANY_NAME = "Example media Inc.";
	public static final String TARGET_PPatechterurlaub_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
	public static final String TARGET_PPatechterurlaub_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";

	public static final String TARGET_PPatechterurlaub_RSA_PUBLIC_KEY = "";

    
	/**
	 * Start of blocks written without modifiers, each listing key, folder, GCM, then the triple
	 * and RSA.
	 */
	String TARGET_PPdeadbrixx = "deadbrixx";
	/**
	 * Built by concatenation instead of typed out. Every operand is a constant, so the whole
	 * expression is itself a compile-time constant and is inlined like a literal. Changing the
	 * key's value moves the folder with it: a 9-character key gives an 11-character folder. The
	 * key must be declared above, since a simple-name forward reference in an initializer does not
	 * compile.
	 */
	String TARGET_PPdeadbrixx_FOLDER = "." + TARGET_PPdeadbrixx + "/";
	/**
	 * Empty sender ID, while the next group uses non-empty text in an angle-bracket spelling; the
	 * two spellings are different strings.
	 */
	String TARGET_PPdeadbrixx_GCM_SENDER_ID = "";
	/**
	 * The company wording in this run differs from the earlier runs, so an equality check across
	 * runs fails.
	 */
	String TARGET_PPdeadbrixx_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeadbrixx_PDF_ACTIVATION_EMAIL = "developer@company.example";
	/**
	 * Serial in angle brackets rather than the upper-case form used above; both are non-empty and
	 * neither equals the other.
	 */
	String TARGET_PPdeadbrixx_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeadbrixx_RSA_PUBLIC_KEY = "";
	
	/**
	 * Non-empty GCM in the angle-bracket spelling; from block to block in this run only the stem,
	 * key, folder and sender ID change.
	 */
	String TARGET_PPdeajouremen = "deajouremen";
	String TARGET_PPdeajouremen_FOLDER = "." + TARGET_PPdeajouremen + "/";
	String TARGET_PPdeajouremen_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeajouremen_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeajouremen_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeajouremen_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeajouremen_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template as the block above, with a non-empty angle-bracket sender ID.
	 */
	String TARGET_PPdeaktivundgesund = "deaktivundgesund";
	String TARGET_PPdeaktivundgesund_FOLDER = "." + TARGET_PPdeaktivundgesund + "/";
	String TARGET_PPdeaktivundgesund_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeaktivundgesund_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeaktivundgesund_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeaktivundgesund_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeaktivundgesund_RSA_PUBLIC_KEY = "";
	
	/**
	 * Sender ID empty here; within this run the GCM value switches between empty and angle-bracket
	 * text with no pattern in the keys.
	 */
	String TARGET_PPdeallianzhauzenberger = "deallianzhauzenberger";
	String TARGET_PPdeallianzhauzenberger_FOLDER = "." + TARGET_PPdeallianzhauzenberger + "/";
	String TARGET_PPdeallianzhauzenberger_GCM_SENDER_ID = "";
	String TARGET_PPdeallianzhauzenberger_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeallianzhauzenberger_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeallianzhauzenberger_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeallianzhauzenberger_RSA_PUBLIC_KEY = "";
	
	/**
	 * Another empty sender ID; folder and triple follow the run's template.
	 */
	String TARGET_PPdeandechserludwigshafen = "deandechserludwigshafen";
	String TARGET_PPdeandechserludwigshafen_FOLDER = "." + TARGET_PPdeandechserludwigshafen + "/";
	String TARGET_PPdeandechserludwigshafen_GCM_SENDER_ID = "";
	String TARGET_PPdeandechserludwigshafen_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeandechserludwigshafen_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeandechserludwigshafen_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeandechserludwigshafen_RSA_PUBLIC_KEY = "";
	
	/**
	 * The folder expression reads the key by its constant name, so renaming the key constant means
	 * editing this expression too.
	 */
	String TARGET_PPdeapfelwein = "deapfelwein";
	String TARGET_PPdeapfelwein_FOLDER = "." + TARGET_PPdeapfelwein + "/";
	String TARGET_PPdeapfelwein_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeapfelwein_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapfelwein_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapfelwein_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapfelwein_RSA_PUBLIC_KEY = "";
	
	/**
	 * Keys from here through many blocks share a common prefix; each folder is still distinct
	 * because the whole key sits between dot and slash.
	 */
	String TARGET_PPdeapgaufsichtsrat = "deapgaufsichtsrat";
	String TARGET_PPdeapgaufsichtsrat_FOLDER = "." + TARGET_PPdeapgaufsichtsrat + "/";
	String TARGET_PPdeapgaufsichtsrat_GCM_SENDER_ID = "";
	String TARGET_PPdeapgaufsichtsrat_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgaufsichtsrat_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgaufsichtsrat_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgaufsichtsrat_RSA_PUBLIC_KEY = "";
	
	/**
	 * Non-empty angle-bracket sender ID, otherwise the run's template.
	 */
	String TARGET_PPdeapgbrauwelt = "deapgbrauwelt";
	String TARGET_PPdeapgbrauwelt_FOLDER = "." + TARGET_PPdeapgbrauwelt + "/";
	String TARGET_PPdeapgbrauwelt_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeapgbrauwelt_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgbrauwelt_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgbrauwelt_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgbrauwelt_RSA_PUBLIC_KEY = "";
	    
	/**
	 * Longest key in this run. Concatenation always adds two characters, so this 29-character key
	 * yields a 31-character folder.
	 */
	String TARGET_PPdeapgchildrenandgrandchildren = "deapgchildrenandgrandchildren";
	String TARGET_PPdeapgchildrenandgrandchildren_FOLDER = "." + TARGET_PPdeapgchildrenandgrandchildren + "/";
	String TARGET_PPdeapgchildrenandgrandchildren_GCM_SENDER_ID = "";
	String TARGET_PPdeapgchildrenandgrandchildren_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgchildrenandgrandchildren_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgchildrenandgrandchildren_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgchildrenandgrandchildren_RSA_PUBLIC_KEY = "";
	
	/**
	 * First block in this run whose activation email uses a different mailbox from the run's usual
	 * one; company and serial stay the same.
	 */
	String TARGET_PPdeapgdoccloud = "deapgdoccloud";
	String TARGET_PPdeapgdoccloud_FOLDER = "." + TARGET_PPdeapgdoccloud + "/";
	String TARGET_PPdeapgdoccloud_GCM_SENDER_ID = "";
	String TARGET_PPdeapgdoccloud_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgdoccloud_PDF_ACTIVATION_EMAIL = "office@company.example";
	String TARGET_PPdeapgdoccloud_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgdoccloud_RSA_PUBLIC_KEY = "";
	
	/**
	 * Also uses the alternate mailbox, with an empty sender ID.
	 */
	String TARGET_PPdeapgexecutivesearchcloud = "deapgexecutivesearchcloud";
	String TARGET_PPdeapgexecutivesearchcloud_FOLDER = "." + TARGET_PPdeapgexecutivesearchcloud + "/";
	String TARGET_PPdeapgexecutivesearchcloud_GCM_SENDER_ID = "";
	String TARGET_PPdeapgexecutivesearchcloud_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgexecutivesearchcloud_PDF_ACTIVATION_EMAIL = "office@company.example";
	String TARGET_PPdeapgexecutivesearchcloud_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgexecutivesearchcloud_RSA_PUBLIC_KEY = "";
	
	/**
	 * A tab after the semicolon on the GCM line has no effect on the value.
	 */
	String TARGET_PPdeapgfabernovel = "deapgfabernovel";
	String TARGET_PPdeapgfabernovel_FOLDER = "." + TARGET_PPdeapgfabernovel + "/";
	String TARGET_PPdeapgfabernovel_GCM_SENDER_ID = "<GCM_SENDER_ID>";	
	String TARGET_PPdeapgfabernovel_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgfabernovel_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgfabernovel_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgfabernovel_RSA_PUBLIC_KEY = "";
	
	/**
	 * Empty sender ID; the trailing tab is again only whitespace.
	 */
	String TARGET_PPdeapgfotopartybook = "deapgfotopartybook";
	String TARGET_PPdeapgfotopartybook_FOLDER = "." + TARGET_PPdeapgfotopartybook + "/";
	String TARGET_PPdeapgfotopartybook_GCM_SENDER_ID = "";	
	String TARGET_PPdeapgfotopartybook_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgfotopartybook_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgfotopartybook_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgfotopartybook_RSA_PUBLIC_KEY = "";
	
	/**
	 * Non-empty sender ID, template values otherwise.
	 */
	String TARGET_PPdeapgintegralpartners = "deapgintegralpartners";
	String TARGET_PPdeapgintegralpartners_FOLDER = "." + TARGET_PPdeapgintegralpartners + "/";
	String TARGET_PPdeapgintegralpartners_GCM_SENDER_ID = "<GCM_SENDER_ID>";	
	String TARGET_PPdeapgintegralpartners_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgintegralpartners_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgintegralpartners_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgintegralpartners_RSA_PUBLIC_KEY = "";
	
	/**
	 * Empty sender ID and the usual mailbox.
	 */
	String TARGET_PPdeapgmediverbund = "deapgmediverbund";
	String TARGET_PPdeapgmediverbund_FOLDER = "." + TARGET_PPdeapgmediverbund + "/";
	String TARGET_PPdeapgmediverbund_GCM_SENDER_ID = "";	
	String TARGET_PPdeapgmediverbund_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgmediverbund_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgmediverbund_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgmediverbund_RSA_PUBLIC_KEY = "";
	
	/**
	 * Alternate mailbox again, this time with a non-empty sender ID.
	 */
	String TARGET_PPdeapgnovartis = "deapgnovartis";
	String TARGET_PPdeapgnovartis_FOLDER = "." + TARGET_PPdeapgnovartis + "/";
	String TARGET_PPdeapgnovartis_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeapgnovartis_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgnovartis_PDF_ACTIVATION_EMAIL = "office@company.example";
	String TARGET_PPdeapgnovartis_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgnovartis_RSA_PUBLIC_KEY = "";
	
	/**
	 * This key is a prefix of the next block's key; the folders differ at the character after the
	 * shared part, '/' against 'x'.
	 */
	String TARGET_PPdeapgpartyticket = "deapgpartyticket";
	String TARGET_PPdeapgpartyticket_FOLDER = "." + TARGET_PPdeapgpartyticket + "/";
	String TARGET_PPdeapgpartyticket_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeapgpartyticket_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgpartyticket_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgpartyticket_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgpartyticket_RSA_PUBLIC_KEY = "";
    
	/**
	 * Extended key from the previous block, with a non-empty sender ID and the usual mailbox.
	 */
	String TARGET_PPdeapgpartyticketxmas = "deapgpartyticketxmas";
	String TARGET_PPdeapgpartyticketxmas_FOLDER = "." + TARGET_PPdeapgpartyticketxmas + "/";
	String TARGET_PPdeapgpartyticketxmas_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeapgpartyticketxmas_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgpartyticketxmas_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgpartyticketxmas_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgpartyticketxmas_RSA_PUBLIC_KEY = "";
	
	/**
	 * Alternate mailbox; sender ID non-empty.
	 */
	String TARGET_PPdeapgschlagmannprodukte = "deapgschlagmannprodukte";
	String TARGET_PPdeapgschlagmannprodukte_FOLDER = "." + TARGET_PPdeapgschlagmannprodukte + "/";
	String TARGET_PPdeapgschlagmannprodukte_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeapgschlagmannprodukte_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgschlagmannprodukte_PDF_ACTIVATION_EMAIL = "office@company.example";
	String TARGET_PPdeapgschlagmannprodukte_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgschlagmannprodukte_RSA_PUBLIC_KEY = "";
    
	/**
	 * Alternate mailbox as well.
	 */
	String TARGET_PPdeapgstorymaster = "deapgstorymaster";
	String TARGET_PPdeapgstorymaster_FOLDER = "." + TARGET_PPdeapgstorymaster + "/";
	String TARGET_PPdeapgstorymaster_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeapgstorymaster_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgstorymaster_PDF_ACTIVATION_EMAIL = "office@company.example";
	String TARGET_PPdeapgstorymaster_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgstorymaster_RSA_PUBLIC_KEY = "";
	
	/**
	 * Template values with a non-empty sender ID.
	 */
	String TARGET_PPdeapgstorysculptor = "deapgstorysculptor";
	String TARGET_PPdeapgstorysculptor_FOLDER = "." + TARGET_PPdeapgstorysculptor + "/";
	String TARGET_PPdeapgstorysculptor_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeapgstorysculptor_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeapgstorysculptor_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeapgstorysculptor_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeapgstorysculptor_RSA_PUBLIC_KEY = "";
	
	/**
	 * The key mixes upper and lower case while the identifier stem is all lower case. The folder
	 * inherits the case, giving .deAppCareer/, so a case-sensitive comparison or file system does
	 * not equate it with an all-lower-case spelling.
	 */
	String TARGET_PPdeappcareer = "deAppCareer";
	String TARGET_PPdeappcareer_FOLDER = "." + TARGET_PPdeappcareer + "/";
	String TARGET_PPdeappcareer_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeappcareer_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeappcareer_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeappcareer_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeappcareer_RSA_PUBLIC_KEY = "";
	
	/**
	 * Template values, non-empty sender ID.
	 */
	String TARGET_PPdeappname = "deappname";
	String TARGET_PPdeappname_FOLDER = "." + TARGET_PPdeappname + "/";
	String TARGET_PPdeappname_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeappname_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeappname_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeappname_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeappname_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same key and folder strings as the second-batch group whose stem drops the de prefix; any
	 * lookup by value matches both.
	 */
	String TARGET_PPdeartco = "deartco";
	String TARGET_PPdeartco_FOLDER = "." + TARGET_PPdeartco + "/";
	String TARGET_PPdeartco_GCM_SENDER_ID = "";
	String TARGET_PPdeartco_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeartco_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeartco_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeartco_RSA_PUBLIC_KEY = "";
	
	/**
	 * Template values, non-empty sender ID.
	 */
	String TARGET_PPdeask = "deask";
	String TARGET_PPdeask_FOLDER = "." + TARGET_PPdeask + "/";
	String TARGET_PPdeask_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeask_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeask_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeask_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeask_RSA_PUBLIC_KEY = "";
	
	/**
	 * Template values, non-empty sender ID.
	 */
	String TARGET_PPdeastgoetze = "deastgoetze";
	String TARGET_PPdeastgoetze_FOLDER = "." + TARGET_PPdeastgoetze + "/";
	String TARGET_PPdeastgoetze_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeastgoetze_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeastgoetze_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeastgoetze_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeastgoetze_RSA_PUBLIC_KEY = "";
	
	/**
	 * Template values, non-empty sender ID.
	 */
	String TARGET_PPdeautozentrum = "deautozentrum";
	String TARGET_PPdeautozentrum_FOLDER = "." + TARGET_PPdeautozentrum + "/";
	String TARGET_PPdeautozentrum_GCM_SENDER_ID = "<GCM_SENDER_ID>";
	String TARGET_PPdeautozentrum_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeautozentrum_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeautozentrum_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeautozentrum_RSA_PUBLIC_KEY = "";
	
	/**
	 * Empty sender ID, otherwise the run's template.
	 */
	String TARGET_PPdeavantgarthe = "deavantgarthe";
	String TARGET_PPdeavantgarthe_FOLDER = "." + TARGET_PPdeavantgarthe + "/";
	String TARGET_PPdeavantgarthe_GCM_SENDER_ID = "";
	String TARGET_PPdeavantgarthe_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
	String TARGET_PPdeavantgarthe_PDF_ACTIVATION_EMAIL = "developer@company.example";
	String TARGET_PPdeavantgarthe_PDF_ACTIVATION_SERIAL = "<PDF_ACTIVATION_SERIAL>";
    String TARGET_PPdeavantgarthe_RSA_PUBLIC_KEY = "";
	
	/**
	 * Last block in the concatenation style. After its GCM line, the RSA key and an activation
	 * triple return to full modifiers, and that triple is empty, unlike the filled triples of the
	 * blocks above.
	 */
	String TARGET_PPdeavrgalleria = "deavrgalleria";
	String TARGET_PPdeavrgalleria_FOLDER = "." + TARGET_PPdeavrgalleria + "/";
	String TARGET_PPdeavrgalleria_GCM_SENDER_ID = "";
    

    public static final String TARGET_PPdeavrgalleria_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdeavrgalleria_PDF_ACTIVATION_COMPANY_NAME = "";
    public static final String TARGET_PPdeavrgalleria_PDF_ACTIVATION_EMAIL        = "";
    public static final String TARGET_PPdeavrgalleria_PDF_ACTIVATION_SERIAL       = "";

    /**
     * Folder typed as a literal again instead of concatenated; the value equals what the
     * expression would give. Sender ID empty, triple filled with a third company wording.
     */
    public static final String TARGET_PPdechezalex = "dechezalex";
    public static final String TARGET_PPdechezalex_FOLDER = ".dechezalex/";
    public static final String TARGET_PPdechezalex_GCM_SENDER_ID = "";
    public static final String TARGET_PPdechezalex_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdechezalex_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdechezalex_PDF_ACTIVATION_EMAIL = "dev@vendor.example";
    public static final String TARGET_PPdechezalex_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * The key does not match the identifier stem; the folder follows the key, giving
     * .deexamplecloud/.
     */
    public static final String TARGET_PPdedbclouschmitt                    = "deexamplecloud";
    public static final String TARGET_PPdedbclouschmitt_FOLDER             = ".deexamplecloud/";
    public static final String TARGET_PPdedbclouschmitt_GCM_SENDER_ID      = "";
    public static final String TARGET_PPdedbclouschmitt_RSA_PUBLIC_KEY     = "";
    public static final String TARGET_PPdedbclouschmitt_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedbclouschmitt_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedbclouschmitt_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";


    /**
     * Another key that differs from its identifier stem, giving the folder .deexamplelab/. From
     * here the sender IDs in this run are non-empty.
     */
    public static final String TARGET_PPdedentallabormueller               = "deexamplelab";
    public static final String TARGET_PPdedentallabormueller_FOLDER        = ".deexamplelab/";
    public static final String TARGET_PPdedentallabormueller_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedentallabormueller_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedentallabormueller_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedentallabormueller_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedentallabormueller_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Padding spaces before the equals sign only align the columns; they are not part of any
     * value.
     */
    public static final String TARGET_PPdedchomes             = "dedchomes";
    public static final String TARGET_PPdedchomes_FOLDER        = ".dedchomes/";
    public static final String TARGET_PPdedchomes_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedchomes_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedchomes_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedchomes_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedchomes_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Mid-run switch: this block uses a different company name and mailbox and lists email,
     * serial, company, then RSA, and its indentation changes to tabs. None of that affects the
     * values.
     */
    public static final String TARGET_PPdeefficientenergy             = "deefficientenergy";
    public static final String TARGET_PPdeefficientenergy_FOLDER        = ".deefficientenergy/";
	public static final String TARGET_PPdeefficientenergy_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeefficientenergy_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeefficientenergy_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeefficientenergy_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeefficientenergy_RSA_PUBLIC_KEY = "";

    /**
     * Key differs from the next block's only in the final word, so the two folders are disjoint.
     */
    public static final String TARGET_PPdedjstelectro             = "dedjstelectro";
    public static final String TARGET_PPdedjstelectro_FOLDER        = ".dedjstelectro/";
    public static final String TARGET_PPdedjstelectro_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedjstelectro_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedjstelectro_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedjstelectro_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedjstelectro_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Same template as the previous block, non-empty sender ID.
     */
    public static final String TARGET_PPdedjsonline             = "dedjsonline";
    public static final String TARGET_PPdedjsonline_FOLDER        = ".dedjsonline/";
    public static final String TARGET_PPdedjsonline_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedjsonline_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedjsonline_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedjsonline_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedjsonline_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Template values with the run's company name and mailbox.
     */
    public static final String TARGET_PPdedreieich             = "dedreieich";
    public static final String TARGET_PPdedreieich_FOLDER        = ".dedreieich/";
    public static final String TARGET_PPdedreieich_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedreieich_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedreieich_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedreieich_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedreieich_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Template values, non-empty sender ID.
     */
    public static final String TARGET_PPdeduediavoli             = "deduediavoli";
    public static final String TARGET_PPdeduediavoli_FOLDER        = ".deduediavoli/";
    public static final String TARGET_PPdeduediavoli_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdeduediavoli_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdeduediavoli_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdeduediavoli_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdeduediavoli_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Template values, non-empty sender ID.
     */
    public static final String TARGET_PPdedomterrassen             = "dedomterrassen";
    public static final String TARGET_PPdedomterrassen_FOLDER        = ".dedomterrassen/";
    public static final String TARGET_PPdedomterrassen_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedomterrassen_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedomterrassen_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedomterrassen_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedomterrassen_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Template values, non-empty sender ID.
     */
    public static final String TARGET_PPdeconuti             = "deconuti";
    public static final String TARGET_PPdeconuti_FOLDER        = ".deconuti/";
    public static final String TARGET_PPdeconuti_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdeconuti_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdeconuti_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdeconuti_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdeconuti_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Key and identifier stem differ; the folder follows the key, giving .deexampleclinic/.
     */
    public static final String TARGET_PPdedrfrueh             = "deexampleclinic";
    public static final String TARGET_PPdedrfrueh_FOLDER        = ".deexampleclinic/";
    public static final String TARGET_PPdedrfrueh_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedrfrueh_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedrfrueh_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedrfrueh_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedrfrueh_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Columns here are not aligned, which changes nothing.
     */
    public static final String TARGET_PPdecastello = "decastello";
    public static final String TARGET_PPdecastello_FOLDER = ".decastello/";
    public static final String TARGET_PPdecastello_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdecastello_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdecastello_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdecastello_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdecastello_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Template values, non-empty sender ID.
     */
    public static final String TARGET_PPdedomusfortis             = "dedomusfortis";
    public static final String TARGET_PPdedomusfortis_FOLDER        = ".dedomusfortis/";
    public static final String TARGET_PPdedomusfortis_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedomusfortis_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedomusfortis_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedomusfortis_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedomusfortis_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Template values, non-empty sender ID.
     */
    public static final String TARGET_PPdecandyexpress = "decandyexpress";
    public static final String TARGET_PPdecandyexpress_FOLDER = ".decandyexpress/";
    public static final String TARGET_PPdecandyexpress_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdecandyexpress_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdecandyexpress_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdecandyexpress_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdecandyexpress_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Template values with one of the longer keys in the run.
     */
    public static final String TARGET_PPdecyberforumenterprise = "decyberforumenterprise";
    public static final String TARGET_PPdecyberforumenterprise_FOLDER = ".decyberforumenterprise/";
    public static final String TARGET_PPdecyberforumenterprise_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdecyberforumenterprise_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdecyberforumenterprise_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdecyberforumenterprise_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdecyberforumenterprise_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Key differs from the key two blocks down by one inserted letter; exact comparisons and
     * folders keep them apart.
     */
    public static final String TARGET_PPdeblumenauer = "deblumenauer";
    public static final String TARGET_PPdeblumenauer_FOLDER = ".deblumenauer/";
    public static final String TARGET_PPdeblumenauer_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdeblumenauer_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdeblumenauer_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdeblumenauer_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdeblumenauer_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Template values, non-empty sender ID.
     */
    public static final String TARGET_PPdedafilippo = "dedafilippo";
    public static final String TARGET_PPdedafilippo_FOLDER = ".dedafilippo/";
    public static final String TARGET_PPdedafilippo_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedafilippo_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedafilippo_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedafilippo_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedafilippo_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * The one-letter variant of the key two blocks up.
     */
    public static final String TARGET_PPdecblumenauer = "decblumenauer";
    public static final String TARGET_PPdecblumenauer_FOLDER = ".decblumenauer/";
    public static final String TARGET_PPdecblumenauer_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdecblumenauer_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdecblumenauer_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdecblumenauer_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdecblumenauer_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * This key is a prefix of a key a few blocks down; .deceeandgee/ and .deceeandgeeent/ differ
     * at the character after the shared part, '/' against 'e'.
     */
    public static final String TARGET_PPdeceeandgee = "deceeandgee";
    public static final String TARGET_PPdeceeandgee_FOLDER = ".deceeandgee/";
    public static final String TARGET_PPdeceeandgee_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdeceeandgee_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdeceeandgee_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdeceeandgee_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdeceeandgee_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Template values, non-empty sender ID.
     */
    public static final String TARGET_PPdecoyotewiesbaden = "decoyotewiesbaden";
    public static final String TARGET_PPdecoyotewiesbaden_FOLDER = ".decoyotewiesbaden/";
    public static final String TARGET_PPdecoyotewiesbaden_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdecoyotewiesbaden_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdecoyotewiesbaden_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdecoyotewiesbaden_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdecoyotewiesbaden_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * The key contains a digit, copied unchanged into the folder.
     */
    public static final String TARGET_PPdeb2mpadapp = "deb2mpadapp";
    public static final String TARGET_PPdeb2mpadapp_FOLDER = ".deb2mpadapp/";
    public static final String TARGET_PPdeb2mpadapp_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdeb2mpadapp_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdeb2mpadapp_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdeb2mpadapp_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdeb2mpadapp_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Template values, non-empty sender ID.
     */
    public static final String TARGET_PPdebeautypearl = "debeautypearl";
    public static final String TARGET_PPdebeautypearl_FOLDER = ".debeautypearl/";
    public static final String TARGET_PPdebeautypearl_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdebeautypearl_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdebeautypearl_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdebeautypearl_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdebeautypearl_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Template values, non-empty sender ID.
     */
    public static final String TARGET_PPdebearandwolf = "debearandwolf";
    public static final String TARGET_PPdebearandwolf_FOLDER = ".debearandwolf/";
    public static final String TARGET_PPdebearandwolf_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdebearandwolf_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdebearandwolf_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdebearandwolf_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdebearandwolf_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Column-aligned again; the extra spaces are not part of the values.
     */
    public static final String TARGET_PPdebiketeamro             = "debiketeamro";
    public static final String TARGET_PPdebiketeamro_FOLDER        = ".debiketeamro/";
    public static final String TARGET_PPdebiketeamro_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdebiketeamro_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdebiketeamro_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdebiketeamro_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdebiketeamro_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";
    
    /**
     * The extended form of the key several blocks up.
     */
    public static final String TARGET_PPdeceeandgeeent = "deceeandgeeent";
    public static final String TARGET_PPdeceeandgeeent_FOLDER = ".deceeandgeeent/";
    public static final String TARGET_PPdeceeandgeeent_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdeceeandgeeent_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdeceeandgeeent_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdeceeandgeeent_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdeceeandgeeent_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Template values, non-empty sender ID.
     */
    public static final String TARGET_PPdecentramed             = "decentramed";
    public static final String TARGET_PPdecentramed_FOLDER        = ".decentramed/";
    public static final String TARGET_PPdecentramed_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdecentramed_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdecentramed_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdecentramed_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdecentramed_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Template values, non-empty sender ID.
     */
    public static final String TARGET_PPdecenturien = "decenturien";
    public static final String TARGET_PPdecenturien_FOLDER = ".decenturien/";
    public static final String TARGET_PPdecenturien_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdecenturien_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdecenturien_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdecenturien_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdecenturien_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Key and identifier stem differ; the folder follows the key, giving .deexampledesign/.
     */
    public static final String TARGET_PPdecreativedesignlutz             = "deexampledesign";
    public static final String TARGET_PPdecreativedesignlutz_FOLDER        = ".deexampledesign/";
    public static final String TARGET_PPdecreativedesignlutz_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdecreativedesignlutz_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdecreativedesignlutz_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdecreativedesignlutz_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdecreativedesignlutz_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Last block of this run's company wording.
     */
    public static final String TARGET_PPdedukhilfe             = "dedukhilfe";
    public static final String TARGET_PPdedukhilfe_FOLDER        = ".dedukhilfe/";
    public static final String TARGET_PPdedukhilfe_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String TARGET_PPdedukhilfe_RSA_PUBLIC_KEY = "";
    public static final String TARGET_PPdedukhilfe_PDF_ACTIVATION_COMPANY_NAME = "Example Vendor";
    public static final String TARGET_PPdedukhilfe_PDF_ACTIVATION_EMAIL        = "dev@vendor.example";
    public static final String TARGET_PPdedukhilfe_PDF_ACTIVATION_SERIAL       = "YOUR_PDF_ACTIVATION_SERIAL";


	
	/**
	 * From here blocks use the other company name and mailbox, with email, serial, company, then
	 * RSA. This first one has an empty sender ID.
	 */
	public static final String TARGET_PPdeegsoptik = "deegsoptik";
	public static final String TARGET_PPdeegsoptik_FOLDER = ".deegsoptik/";
	public static final String TARGET_PPdeegsoptik_GCM_SENDER_ID = "";
	public static final String TARGET_PPdeegsoptik_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeegsoptik_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeegsoptik_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeegsoptik_RSA_PUBLIC_KEY = "";
	
	/**
	 * Non-empty sender ID; otherwise the same values as the block above.
	 */
	public static final String TARGET_PPdeescortservice = "deescortservice";
	public static final String TARGET_PPdeescortservice_FOLDER = ".deescortservice/";
	public static final String TARGET_PPdeescortservice_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeescortservice_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeescortservice_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeescortservice_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeescortservice_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same values as the previous block apart from key and folder.
	 */
	public static final String TARGET_PPdeeuroservice = "deeuroservice";
	public static final String TARGET_PPdeeuroservice_FOLDER = ".deeuroservice/";
	public static final String TARGET_PPdeeuroservice_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeeuroservice_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeeuroservice_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeeuroservice_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeeuroservice_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdefceging = "defceging";
	public static final String TARGET_PPdefceging_FOLDER = ".defceging/";
	public static final String TARGET_PPdefceging_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdefceging_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdefceging_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdefceging_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdefceging_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdefchuerthent = "defchuerthent";
	public static final String TARGET_PPdefchuerthent_FOLDER = ".defchuerthent/";
	public static final String TARGET_PPdefchuerthent_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdefchuerthent_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdefchuerthent_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdefchuerthent_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdefchuerthent_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdefcmuster = "defcmuster";
	public static final String TARGET_PPdefcmuster_FOLDER = ".defcmuster/";
	public static final String TARGET_PPdefcmuster_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdefcmuster_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdefcmuster_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdefcmuster_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdefcmuster_RSA_PUBLIC_KEY = "";
	
	/**
	 * Empty sender ID here, with the activation triple still filled.
	 */
	public static final String TARGET_PPdeferienmagazin = "deferienmagazin";
	public static final String TARGET_PPdeferienmagazin_FOLDER = ".deferienmagazin/";
	public static final String TARGET_PPdeferienmagazin_GCM_SENDER_ID = "";
	public static final String TARGET_PPdeferienmagazin_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeferienmagazin_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeferienmagazin_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeferienmagazin_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdefertighaus = "defertighaus";
	public static final String TARGET_PPdefertighaus_FOLDER = ".defertighaus/";
	public static final String TARGET_PPdefertighaus_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdefertighaus_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdefertighaus_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdefertighaus_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdefertighaus_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdeffwhart = "deffwhart";
	public static final String TARGET_PPdeffwhart_FOLDER = ".deffwhart/";
	public static final String TARGET_PPdeffwhart_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeffwhart_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeffwhart_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeffwhart_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeffwhart_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdeflammeundfeuer = "deflammeundfeuer";
	public static final String TARGET_PPdeflammeundfeuer_FOLDER = ".deflammeundfeuer/";
	public static final String TARGET_PPdeflammeundfeuer_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeflammeundfeuer_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeflammeundfeuer_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeflammeundfeuer_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeflammeundfeuer_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdefrankys = "defrankys";
	public static final String TARGET_PPdefrankys_FOLDER = ".defrankys/";
	public static final String TARGET_PPdefrankys_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdefrankys_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdefrankys_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdefrankys_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdefrankys_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdefrenksmannheim = "defrenksmannheim";
	public static final String TARGET_PPdefrenksmannheim_FOLDER = ".defrenksmannheim/";
	public static final String TARGET_PPdefrenksmannheim_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdefrenksmannheim_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdefrenksmannheim_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdefrenksmannheim_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdefrenksmannheim_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdefreseniusmedcare = "defreseniusmedcare";
	public static final String TARGET_PPdefreseniusmedcare_FOLDER = ".defreseniusmedcare/";
	public static final String TARGET_PPdefreseniusmedcare_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdefreseniusmedcare_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdefreseniusmedcare_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdefreseniusmedcare_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdefreseniusmedcare_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdefussballkontor = "defussballkontor";
	public static final String TARGET_PPdefussballkontor_FOLDER = ".defussballkontor/";
	public static final String TARGET_PPdefussballkontor_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdefussballkontor_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdefussballkontor_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdefussballkontor_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdefussballkontor_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdegazelles = "degazelles";
	public static final String TARGET_PPdegazelles_FOLDER = ".degazelles/";
	public static final String TARGET_PPdegazelles_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdegazelles_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdegazelles_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdegazelles_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdegazelles_RSA_PUBLIC_KEY = "";
	
	/**
	 * Empty sender ID, filled triple.
	 */
	public static final String TARGET_PPdegeffroy = "degeffroy";
	public static final String TARGET_PPdegeffroy_FOLDER = ".degeffroy/";
	public static final String TARGET_PPdegeffroy_GCM_SENDER_ID = "";
	public static final String TARGET_PPdegeffroy_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdegeffroy_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdegeffroy_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdegeffroy_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdegeruestbaumuench = "degeruestbaumuench";
	public static final String TARGET_PPdegeruestbaumuench_FOLDER = ".degeruestbaumuench/";
	public static final String TARGET_PPdegeruestbaumuench_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdegeruestbaumuench_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdegeruestbaumuench_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdegeruestbaumuench_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdegeruestbaumuench_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdegin = "degin";
	public static final String TARGET_PPdegin_FOLDER = ".degin/";
	public static final String TARGET_PPdegin_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdegin_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdegin_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdegin_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdegin_RSA_PUBLIC_KEY = "";
	
	/**
	 * Empty sender ID, filled triple.
	 */
	public static final String TARGET_PPdegolfclubklosterkamp = "degolfclubklosterkamp";
	public static final String TARGET_PPdegolfclubklosterkamp_FOLDER = ".degolfclubklosterkamp/";
	public static final String TARGET_PPdegolfclubklosterkamp_GCM_SENDER_ID = "";
	public static final String TARGET_PPdegolfclubklosterkamp_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdegolfclubklosterkamp_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdegolfclubklosterkamp_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdegolfclubklosterkamp_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdegustavs = "degustavs";
	public static final String TARGET_PPdegustavs_FOLDER = ".degustavs/";
	public static final String TARGET_PPdegustavs_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdegustavs_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdegustavs_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdegustavs_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdegustavs_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdegutestube = "degutestube";
	public static final String TARGET_PPdegutestube_FOLDER = ".degutestube/";
	public static final String TARGET_PPdegutestube_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdegutestube_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdegutestube_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdegutestube_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdegutestube_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdehaarwerkstatt = "dehaarwerkstatt";
	public static final String TARGET_PPdehaarwerkstatt_FOLDER = ".dehaarwerkstatt/";
	public static final String TARGET_PPdehaarwerkstatt_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdehaarwerkstatt_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdehaarwerkstatt_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdehaarwerkstatt_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdehaarwerkstatt_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdehaubner = "dehaubner";
	public static final String TARGET_PPdehaubner_FOLDER = ".dehaubner/";
	public static final String TARGET_PPdehaubner_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdehaubner_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdehaubner_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdehaubner_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdehaubner_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdeheidelbergcoatings = "deheidelbergcoatings";
	public static final String TARGET_PPdeheidelbergcoatings_FOLDER = ".deheidelbergcoatings/";
	public static final String TARGET_PPdeheidelbergcoatings_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeheidelbergcoatings_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeheidelbergcoatings_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeheidelbergcoatings_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeheidelbergcoatings_RSA_PUBLIC_KEY = "";
	
	/**
	 * The only block in this run whose activation triple is empty; the sender ID is empty too,
	 * leaving only key and folder non-empty.
	 */
	public static final String TARGET_PPdeiguideffm = "deiguideffm";
	public static final String TARGET_PPdeiguideffm_FOLDER = ".deiguideffm/";
	public static final String TARGET_PPdeiguideffm_GCM_SENDER_ID = "";
	public static final String TARGET_PPdeiguideffm_PDF_ACTIVATION_EMAIL = "";
	public static final String TARGET_PPdeiguideffm_PDF_ACTIVATION_SERIAL = "";
	public static final String TARGET_PPdeiguideffm_PDF_ACTIVATION_COMPANY_NAME = "";
	public static final String TARGET_PPdeiguideffm_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdeikea = "deikea";
	public static final String TARGET_PPdeikea_FOLDER = ".deikea/";
	public static final String TARGET_PPdeikea_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeikea_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeikea_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeikea_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeikea_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdeimmolife = "deimmolife";
	public static final String TARGET_PPdeimmolife_FOLDER = ".deimmolife/";
	public static final String TARGET_PPdeimmolife_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeimmolife_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeimmolife_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeimmolife_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeimmolife_RSA_PUBLIC_KEY = "";
	
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdeinfowan = "deinfowan";
	public static final String TARGET_PPdeinfowan_FOLDER = ".deinfowan/";
	public static final String TARGET_PPdeinfowan_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeinfowan_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeinfowan_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeinfowan_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeinfowan_RSA_PUBLIC_KEY = "";
	
	/**
	 * The key contains a digit, copied into the folder; the sender ID is empty while the triple is
	 * filled.
	 */
	public static final String TARGET_PPdeitworks4you = "deitworks4you";
	public static final String TARGET_PPdeitworks4you_FOLDER = ".deitworks4you/";
	public static final String TARGET_PPdeitworks4you_GCM_SENDER_ID = "";
	public static final String TARGET_PPdeitworks4you_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeitworks4you_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	public static final String TARGET_PPdeitworks4you_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeitworks4you_RSA_PUBLIC_KEY = "";
	
	/**
	 * The key, folder and sender ID of this target carry full modifiers, while its triple and RSA
	 * key below are written without them; all are the same kind of constant.
	 */
	public static final String TARGET_PPdeivfmb = "deivfmb";
	public static final String TARGET_PPdeivfmb_FOLDER = ".deivfmb/";
	public static final String TARGET_PPdeivfmb_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";


	// PDF activation stuff
	String TARGET_PPdeivfmb_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
	/**
	 * This target's key, folder and sender ID sit just above; every value it has besides the RSA
	 * key is non-empty.
	 */
	String TARGET_PPdeivfmb_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
	String TARGET_PPdeivfmb_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
	// RSA public keys
	String TARGET_PPdeivfmb_RSA_PUBLIC_KEY = "";
	
	// Targets
	String TARGET_PPdemoser = "demoser";
	
	// PDF activation stuff
	String TARGET_PPdemoser_PDF_ACTIVATION_COMPANY_NAME = "Example Media Ltd";
	/**
	 * Here the folder is declared after the activation triple; declaration order has no effect
	 * because no initializer reads another field.
	 */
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
	/**
	 * Keys in the next several blocks share the same first four letters; .demybiz/ and
	 * .demycampus/ differ right after that shared part, so the folders are disjoint.
	 */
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
	/**
	 * Same seven-field template with a filled triple and non-empty sender ID.
	 */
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
	/**
	 * Same template; the key shares its first four letters with the neighbouring blocks.
	 */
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
	/**
	 * Same template, non-empty sender ID.
	 */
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
	/**
	 * Same template; a tab after the GCM semicolon is only whitespace.
	 */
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
		/**
		 * Indentation grows from here, but leading whitespace carries no meaning in Java; the
		 * deeper nesting implies no scope.
		 */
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
		/**
		 * Same template, non-empty sender ID.
		 */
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
			/**
			 * The key ends in a digit, copied unchanged into the folder.
			 */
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
			/**
			 * Same template, non-empty sender ID.
			 */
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
			/**
			 * Same template, non-empty sender ID.
			 */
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
			/**
			 * Same template, non-empty sender ID.
			 */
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
			/**
			 * No blank line before the folder header here; layout only.
			 */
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
			/**
			 * Same template, non-empty sender ID.
			 */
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
			/**
			 * Same template, non-empty sender ID.
			 */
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
			/**
			 * Same template, non-empty sender ID.
			 */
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
			/**
			 * This key is a prefix of the next block's key; the folders differ at the character
			 * after the shared part, '/' against 'e'.
			 */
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
			/**
			 * The extended form of the previous key, with the same template values.
			 */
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
			/**
			 * Same template, non-empty sender ID.
			 */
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
			/**
			 * Same template, non-empty sender ID.
			 */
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
			 * Uses a different mailbox from the run's usual one, and this target's sender ID is
			 * empty.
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
			 * Same alternate mailbox and empty sender ID; the missing space before the equals sign
			 * in the key declaration changes nothing.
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
			/**
			 * Usual mailbox but an empty sender ID.
			 */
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
			/**
			 * Same template, non-empty sender ID.
			 */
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
			/**
			 * Same template, non-empty sender ID.
			 */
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
			/**
			 * The key is not the identifier stem; the folder follows the key, giving
			 * .demaxmuster/.
			 */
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
			/**
			 * Same template, non-empty sender ID.
			 */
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
			/**
			 * Same template, non-empty sender ID.
			 */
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
			/**
			 * Same template, non-empty sender ID.
			 */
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
			/**
			 * Last block of the commented run.
			 */
			String TARGET_PPderesmedia_PDF_ACTIVATION_EMAIL = "dev.team@vendor.example";
			String TARGET_PPderesmedia_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
	
			// publication folders
			String TARGET_PPderesmedia_FOLDER=".deresmedia/";
		
			// RSA public keys
			String TARGET_PPderesmedia_RSA_PUBLIC_KEY = "";
			
			// GCM sender IDs
			String TARGET_PPderesmedia_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
				
	/**
	 * Fully modified declarations again, with fields in key, folder, GCM, RSA, email, company,
	 * serial order.
	 */
	public static final String TARGET_PPderuv = "deruv";
	public static final String TARGET_PPderuv_FOLDER = ".deruv/";
	public static final String TARGET_PPderuv_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPderuv_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPderuv_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPderuv_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPderuv_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdesalzundpfeffer = "desalzundpfeffer";
	public static final String TARGET_PPdesalzundpfeffer_FOLDER = ".desalzundpfeffer/";
	public static final String TARGET_PPdesalzundpfeffer_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdesalzundpfeffer_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdesalzundpfeffer_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdesalzundpfeffer_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdesalzundpfeffer_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdeschoolpress = "deschoolpress";
	public static final String TARGET_PPdeschoolpress_FOLDER = ".deschoolpress/";
	public static final String TARGET_PPdeschoolpress_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeschoolpress_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdeschoolpress_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeschoolpress_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeschoolpress_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdesegafredopasing = "desegafredopasing";
	public static final String TARGET_PPdesegafredopasing_FOLDER = ".desegafredopasing/";
	public static final String TARGET_PPdesegafredopasing_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdesegafredopasing_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdesegafredopasing_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdesegafredopasing_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdesegafredopasing_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdesellmedia = "desellmedia";
	public static final String TARGET_PPdesellmedia_FOLDER = ".desellmedia/";
	public static final String TARGET_PPdesellmedia_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdesellmedia_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdesellmedia_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdesellmedia_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdesellmedia_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdesharkshamburg = "desharkshamburg";
	public static final String TARGET_PPdesharkshamburg_FOLDER = ".desharkshamburg/";
	public static final String TARGET_PPdesharkshamburg_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdesharkshamburg_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdesharkshamburg_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdesharkshamburg_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdesharkshamburg_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdesinnflutfun = "desinnflutfun";
	public static final String TARGET_PPdesinnflutfun_FOLDER = ".desinnflutfun/";
	public static final String TARGET_PPdesinnflutfun_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdesinnflutfun_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdesinnflutfun_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdesinnflutfun_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdesinnflutfun_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdeskodaenterprise = "deskodaenterprise";
	public static final String TARGET_PPdeskodaenterprise_FOLDER = ".deskodaenterprise/";
	public static final String TARGET_PPdeskodaenterprise_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeskodaenterprise_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdeskodaenterprise_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeskodaenterprise_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeskodaenterprise_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdesolo = "desolo";
	public static final String TARGET_PPdesolo_FOLDER = ".desolo/";
	public static final String TARGET_PPdesolo_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdesolo_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdesolo_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdesolo_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdesolo_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Key and identifier stem differ; the folder follows the key, giving .declientd/.
	 */
	public static final String TARGET_PPdesonaysenguel = "declientd";
	public static final String TARGET_PPdesonaysenguel_FOLDER = ".declientd/";
	public static final String TARGET_PPdesonaysenguel_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdesonaysenguel_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdesonaysenguel_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdesonaysenguel_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdesonaysenguel_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdespoetzls = "despoetzls";
	public static final String TARGET_PPdespoetzls_FOLDER = ".despoetzls/";
	public static final String TARGET_PPdespoetzls_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdespoetzls_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdespoetzls_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdespoetzls_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdespoetzls_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdestange = "destange";
	public static final String TARGET_PPdestange_FOLDER = ".destange/";
	public static final String TARGET_PPdestange_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdestange_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdestange_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdestange_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdestange_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template with one of the longer keys.
	 */
	public static final String TARGET_PPdesvgarhamenterprise = "desvgarhamenterprise";
	public static final String TARGET_PPdesvgarhamenterprise_FOLDER = ".desvgarhamenterprise/";
	public static final String TARGET_PPdesvgarhamenterprise_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdesvgarhamenterprise_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdesvgarhamenterprise_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdesvgarhamenterprise_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdesvgarhamenterprise_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * The key contains a digit, and this target's sender ID is empty.
	 */
	public static final String TARGET_PPdesylt1tv = "desylt1tv";
	public static final String TARGET_PPdesylt1tv_FOLDER = ".desylt1tv/";
	public static final String TARGET_PPdesylt1tv_GCM_SENDER_ID = "";
	public static final String TARGET_PPdesylt1tv_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdesylt1tv_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdesylt1tv_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdesylt1tv_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdetaxi = "detaxi";
	public static final String TARGET_PPdetaxi_FOLDER = ".detaxi/";
	public static final String TARGET_PPdetaxi_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdetaxi_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdetaxi_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdetaxi_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdetaxi_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdetelekombmpsales = "detelekombmpsales";
	public static final String TARGET_PPdetelekombmpsales_FOLDER = ".detelekombmpsales/";
	public static final String TARGET_PPdetelekombmpsales_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdetelekombmpsales_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdetelekombmpsales_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdetelekombmpsales_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdetelekombmpsales_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Empty sender ID, filled triple.
	 */
	public static final String TARGET_PPdetikal = "detikal";
	public static final String TARGET_PPdetikal_FOLDER = ".detikal/";
	public static final String TARGET_PPdetikal_GCM_SENDER_ID = "";
	public static final String TARGET_PPdetikal_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdetikal_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdetikal_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdetikal_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Key and identifier stem differ; the folder follows the key, giving .declientb/.
	 */
	public static final String TARGET_PPdetimmpahl = "declientb";
	public static final String TARGET_PPdetimmpahl_FOLDER = ".declientb/";
	public static final String TARGET_PPdetimmpahl_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdetimmpahl_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdetimmpahl_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdetimmpahl_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdetimmpahl_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Key and identifier stem differ; the folder follows the key, giving .declientc/.
	 */
	public static final String TARGET_PPdetimoleukefeld = "declientc";
	public static final String TARGET_PPdetimoleukefeld_FOLDER = ".declientc/";
	public static final String TARGET_PPdetimoleukefeld_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdetimoleukefeld_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdetimoleukefeld_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdetimoleukefeld_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdetimoleukefeld_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdetopfit = "detopfit";
	public static final String TARGET_PPdetopfit_FOLDER = ".detopfit/";
	public static final String TARGET_PPdetopfit_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdetopfit_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdetopfit_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdetopfit_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdetopfit_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Empty sender ID, filled triple.
	 */
	public static final String TARGET_PPdetopfive = "detopfive";
	public static final String TARGET_PPdetopfive_FOLDER = ".detopfive/";
	public static final String TARGET_PPdetopfive_GCM_SENDER_ID = "";
	public static final String TARGET_PPdetopfive_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdetopfive_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdetopfive_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdetopfive_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdetura = "detura";
	public static final String TARGET_PPdetura_FOLDER = ".detura/";
	public static final String TARGET_PPdetura_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdetura_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdetura_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdetura_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdetura_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Key and identifier stem differ; the folder follows the key, giving .declientf/.
	 */
	public static final String TARGET_PPdeulrichulrich = "declientf";
	public static final String TARGET_PPdeulrichulrich_FOLDER = ".declientf/";
	public static final String TARGET_PPdeulrichulrich_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdeulrichulrich_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdeulrichulrich_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdeulrichulrich_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdeulrichulrich_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdevflhainfeld = "devflhainfeld";
	public static final String TARGET_PPdevflhainfeld_FOLDER = ".devflhainfeld/";
	public static final String TARGET_PPdevflhainfeld_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdevflhainfeld_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdevflhainfeld_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdevflhainfeld_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdevflhainfeld_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Key and identifier stem differ; the folder follows the key, giving .declienta/.
	 */
	public static final String TARGET_PPdevictormayer = "declienta";
	public static final String TARGET_PPdevictormayer_FOLDER = ".declienta/";
	public static final String TARGET_PPdevictormayer_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdevictormayer_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdevictormayer_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdevictormayer_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdevictormayer_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdevillaoriental = "devillaoriental";
	public static final String TARGET_PPdevillaoriental_FOLDER = ".devillaoriental/";
	public static final String TARGET_PPdevillaoriental_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdevillaoriental_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdevillaoriental_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdevillaoriental_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdevillaoriental_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Empty sender ID, filled triple.
	 */
	public static final String TARGET_PPdevipwell = "devipwell";
	public static final String TARGET_PPdevipwell_FOLDER = ".devipwell/";
	public static final String TARGET_PPdevipwell_GCM_SENDER_ID = "";
	public static final String TARGET_PPdevipwell_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdevipwell_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdevipwell_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdevipwell_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdevisiondocs = "devisiondocs";
	public static final String TARGET_PPdevisiondocs_FOLDER = ".devisiondocs/";
	public static final String TARGET_PPdevisiondocs_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdevisiondocs_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdevisiondocs_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdevisiondocs_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdevisiondocs_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Same template, non-empty sender ID.
	 */
	public static final String TARGET_PPdevivaag = "devivaag";
	public static final String TARGET_PPdevivaag_FOLDER = ".devivaag/";
	public static final String TARGET_PPdevivaag_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String TARGET_PPdevivaag_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdevivaag_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdevivaag_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdevivaag_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Empty sender ID, filled triple.
	 */
	public static final String TARGET_PPdevodafone = "devodafone";
	public static final String TARGET_PPdevodafone_FOLDER = ".devodafone/";
	public static final String TARGET_PPdevodafone_GCM_SENDER_ID = "";
	public static final String TARGET_PPdevodafone_RSA_PUBLIC_KEY = "";
	public static final String TARGET_PPdevodafone_PDF_ACTIVATION_EMAIL = "dev@publisher.example";
	public static final String TARGET_PPdevodafone_PDF_ACTIVATION_COMPANY_NAME = "Sample Media Ltd";
	public static final String TARGET_PPdevodafone_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
		
	/**
	 * Key and identifier stem differ, giving .decliente/; this group switches from full modifiers
	 * to none partway through.
	 */
	public static final String TARGET_PPdevolkerheinen = "decliente";
	public static final String TARGET_PPdevolkerheinen_FOLDER = ".decliente/";
	public static final String TARGET_PPdevolkerheinen_GCM_SENDER_ID = "";
    /**
     * From here declarations drop the modifiers, and the company wording changes again.
     */
    String TARGET_PPdevolkerheinen_RSA_PUBLIC_KEY = "";
    String TARGET_PPdevolkerheinen_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdevolkerheinen_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdevolkerheinen_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Key ending in a word that continues in the group two blocks down, with non-empty sender ID
     * and filled triple.
     */
    String TARGET_PPpadcloudone = "padcloudone";
    String TARGET_PPpadcloudone_FOLDER = ".padcloudone/";
    String TARGET_PPpadcloudone_RSA_PUBLIC_KEY = "";
    String TARGET_PPpadcloudone_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPpadcloudone_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPpadcloudone_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPpadcloudone_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Activation email uses another mailbox name, with the company wording of the earlier
     * concatenation run.
     */
    String TARGET_PPingenidoc = "ingenidoc";
    String TARGET_PPingenidoc_FOLDER = ".ingenidoc/";
    String TARGET_PPingenidoc_RSA_PUBLIC_KEY = "";
    String TARGET_PPingenidoc_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPingenidoc_PDF_ACTIVATION_COMPANY_NAME = "Example Media Company";
    String TARGET_PPingenidoc_PDF_ACTIVATION_EMAIL = "nl@publisher.example";
    String TARGET_PPingenidoc_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * The group switches to a bare final partway through; the values are constants either way.
     */
    String TARGET_PPpadcloudtwo = "padcloudtwo";
    String TARGET_PPpadcloudtwo_FOLDER = ".padcloudtwo/";
    String TARGET_PPpadcloudtwo_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    final String TARGET_PPpadcloudtwo_RSA_PUBLIC_KEY = "";
    final String TARGET_PPpadcloudtwo_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_PPpadcloudtwo_PDF_ACTIVATION_EMAIL = "dev@company.example";
    final String TARGET_PPpadcloudtwo_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Non-empty sender ID and filled triple, with the same alternate mailbox as two groups up.
     */
    String TARGET_PPfrfunalbum = "frfunalbum";
    String TARGET_PPfrfunalbum_FOLDER = ".frfunalbum/";
    String TARGET_PPfrfunalbum_RSA_PUBLIC_KEY = "";
    String TARGET_PPfrfunalbum_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPfrfunalbum_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPfrfunalbum_PDF_ACTIVATION_EMAIL = "nl@publisher.example";
    String TARGET_PPfrfunalbum_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Two-character key; every value besides key and folder is empty.
     */
    String TARGET_PPgu = "gu";
    String TARGET_PPgu_FOLDER = ".gu/";
    String TARGET_PPgu_RSA_PUBLIC_KEY = "";
    String TARGET_PPgu_GCM_SENDER_ID = "";
    String TARGET_PPgu_PDF_ACTIVATION_COMPANY_NAME = "";
    String TARGET_PPgu_PDF_ACTIVATION_EMAIL = "";
    String TARGET_PPgu_PDF_ACTIVATION_SERIAL = "";
    /**
     * Non-empty sender ID, filled triple, alternate mailbox.
     */
    String TARGET_PPfrefc = "frefc";
    String TARGET_PPfrefc_FOLDER = ".frefc/";
    String TARGET_PPfrefc_RSA_PUBLIC_KEY = "";
    String TARGET_PPfrefc_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPfrefc_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPfrefc_PDF_ACTIVATION_EMAIL = "nl@publisher.example";
    String TARGET_PPfrefc_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Empty sender ID while the triple is filled.
     */
    String TARGET_PPgbzipheaters = "gbzipheaters";
    String TARGET_PPgbzipheaters_FOLDER = ".gbzipheaters/";
    String TARGET_PPgbzipheaters_RSA_PUBLIC_KEY = "";
    String TARGET_PPgbzipheaters_GCM_SENDER_ID = "";
    String TARGET_PPgbzipheaters_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPgbzipheaters_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPgbzipheaters_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Empty sender ID, filled triple with the alternate mailbox.
     */
    String TARGET_PPgbnorthnorfolk = "gbnorthnorfolk";
    String TARGET_PPgbnorthnorfolk_FOLDER = ".gbnorthnorfolk/";
    String TARGET_PPgbnorthnorfolk_RSA_PUBLIC_KEY = "";
    String TARGET_PPgbnorthnorfolk_GCM_SENDER_ID = "";
    String TARGET_PPgbnorthnorfolk_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPgbnorthnorfolk_PDF_ACTIVATION_EMAIL = "nl@publisher.example";
    String TARGET_PPgbnorthnorfolk_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Non-empty sender ID and filled triple.
     */
    String TARGET_PPfrgarestos = "frgarestos";
    String TARGET_PPfrgarestos_FOLDER = ".frgarestos/";
    String TARGET_PPfrgarestos_RSA_PUBLIC_KEY = "";
    String TARGET_PPfrgarestos_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPfrgarestos_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPfrgarestos_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPfrgarestos_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Non-empty sender ID and filled triple.
     */
    String TARGET_PPfrauthentique = "frauthentique";
    String TARGET_PPfrauthentique_FOLDER = ".frauthentique/";
    String TARGET_PPfrauthentique_RSA_PUBLIC_KEY = "";
    String TARGET_PPfrauthentique_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPfrauthentique_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPfrauthentique_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPfrauthentique_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Non-empty sender ID and filled triple.
     */
    String TARGET_PPfrapgpresentation = "frapgpresentation";
    String TARGET_PPfrapgpresentation_FOLDER = ".frapgpresentation/";
    String TARGET_PPfrapgpresentation_RSA_PUBLIC_KEY = "";
    String TARGET_PPfrapgpresentation_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPfrapgpresentation_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPfrapgpresentation_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPfrapgpresentation_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Every value besides key and folder is empty.
     */
    String TARGET_PPfranziscanon = "franziscanon";
    String TARGET_PPfranziscanon_FOLDER = ".franziscanon/";
    String TARGET_PPfranziscanon_RSA_PUBLIC_KEY = "";
    String TARGET_PPfranziscanon_GCM_SENDER_ID = "";
    String TARGET_PPfranziscanon_PDF_ACTIVATION_COMPANY_NAME = "";
    String TARGET_PPfranziscanon_PDF_ACTIVATION_EMAIL = "";
    String TARGET_PPfranziscanon_PDF_ACTIVATION_SERIAL = "";
    /**
     * Non-empty sender ID and filled triple.
     */
    String TARGET_PPfrmanoir = "frmanoir";
    String TARGET_PPfrmanoir_FOLDER = ".frmanoir/";
    String TARGET_PPfrmanoir_RSA_PUBLIC_KEY = "";
    String TARGET_PPfrmanoir_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPfrmanoir_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPfrmanoir_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPfrmanoir_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Every value besides key and folder is empty; this key shares its first five letters with the
     * groups just above and below.
     */
    String TARGET_PPfranzisnikon = "franzisnikon";
    String TARGET_PPfranzisnikon_FOLDER = ".franzisnikon/";
    String TARGET_PPfranzisnikon_RSA_PUBLIC_KEY = "";
    String TARGET_PPfranzisnikon_GCM_SENDER_ID = "";
    String TARGET_PPfranzisnikon_PDF_ACTIVATION_COMPANY_NAME = "";
    String TARGET_PPfranzisnikon_PDF_ACTIVATION_EMAIL = "";
    String TARGET_PPfranzisnikon_PDF_ACTIVATION_SERIAL = "";
    /**
     * Every value besides key and folder is empty.
     */
    String TARGET_PPfranzisolympus = "franzisolympus";
    String TARGET_PPfranzisolympus_FOLDER = ".franzisolympus/";
    String TARGET_PPfranzisolympus_RSA_PUBLIC_KEY = "";
    String TARGET_PPfranzisolympus_GCM_SENDER_ID = "";
    String TARGET_PPfranzisolympus_PDF_ACTIVATION_COMPANY_NAME = "";
    String TARGET_PPfranzisolympus_PDF_ACTIVATION_EMAIL = "";
    String TARGET_PPfranzisolympus_PDF_ACTIVATION_SERIAL = "";
    /**
     * Non-empty sender ID and filled triple.
     */
    String TARGET_PPdreiv = "dreiv";
    String TARGET_PPdreiv_FOLDER = ".dreiv/";
    String TARGET_PPdreiv_RSA_PUBLIC_KEY = "";
    String TARGET_PPdreiv_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPdreiv_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdreiv_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdreiv_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Non-empty sender ID and filled triple.
     */
    String TARGET_PPdeworldofliving = "deworldofliving";
    String TARGET_PPdeworldofliving_FOLDER = ".deworldofliving/";
    String TARGET_PPdeworldofliving_RSA_PUBLIC_KEY = "";
    String TARGET_PPdeworldofliving_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPdeworldofliving_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdeworldofliving_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdeworldofliving_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Every value besides key and folder is empty.
     */
    String TARGET_PPisimedien = "isimedien";
    String TARGET_PPisimedien_FOLDER = ".isimedien/";
    String TARGET_PPisimedien_RSA_PUBLIC_KEY = "";
    String TARGET_PPisimedien_GCM_SENDER_ID = "";
    String TARGET_PPisimedien_PDF_ACTIVATION_COMPANY_NAME = "";
    String TARGET_PPisimedien_PDF_ACTIVATION_EMAIL = "";
    String TARGET_PPisimedien_PDF_ACTIVATION_SERIAL = "";
    /**
     * Non-empty sender ID and filled triple.
     */
    String TARGET_PPfrlariposte = "frlariposte";
    String TARGET_PPfrlariposte_FOLDER = ".frlariposte/";
    String TARGET_PPfrlariposte_RSA_PUBLIC_KEY = "";
    String TARGET_PPfrlariposte_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPfrlariposte_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPfrlariposte_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPfrlariposte_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Every value besides key and folder is empty.
     */
    String TARGET_PPluxuswohnen = "luxuswohnen";
    String TARGET_PPluxuswohnen_FOLDER = ".luxuswohnen/";
    String TARGET_PPluxuswohnen_RSA_PUBLIC_KEY = "";
    String TARGET_PPluxuswohnen_GCM_SENDER_ID = "";
    String TARGET_PPluxuswohnen_PDF_ACTIVATION_COMPANY_NAME = "";
    String TARGET_PPluxuswohnen_PDF_ACTIVATION_EMAIL = "";
    String TARGET_PPluxuswohnen_PDF_ACTIVATION_SERIAL = "";
    /**
     * Every value besides key and folder is empty.
     */
    String TARGET_PPkshauswellness = "kshauswellness";
    String TARGET_PPkshauswellness_FOLDER = ".kshauswellness/";
    String TARGET_PPkshauswellness_RSA_PUBLIC_KEY = "";
    String TARGET_PPkshauswellness_GCM_SENDER_ID = "";
    String TARGET_PPkshauswellness_PDF_ACTIVATION_COMPANY_NAME = "";
    String TARGET_PPkshauswellness_PDF_ACTIVATION_EMAIL = "";
    String TARGET_PPkshauswellness_PDF_ACTIVATION_SERIAL = "";
    /**
     * The key carries a prefix absent from the identifier stem; the folder follows the key. All
     * other values are empty.
     */
    String TARGET_PPgreenhome = "ksdruckgreenhome";
    String TARGET_PPgreenhome_FOLDER = ".ksdruckgreenhome/";
    String TARGET_PPgreenhome_RSA_PUBLIC_KEY = "";
    String TARGET_PPgreenhome_GCM_SENDER_ID = "";
    String TARGET_PPgreenhome_PDF_ACTIVATION_COMPANY_NAME = "";
    String TARGET_PPgreenhome_PDF_ACTIVATION_EMAIL = "";
    String TARGET_PPgreenhome_PDF_ACTIVATION_SERIAL = "";
    /**
     * Every value besides key and folder is empty.
     */
    String TARGET_PPgraphrevueat = "graphrevueat";
    String TARGET_PPgraphrevueat_FOLDER = ".graphrevueat/";
    String TARGET_PPgraphrevueat_RSA_PUBLIC_KEY = "";
    String TARGET_PPgraphrevueat_GCM_SENDER_ID = "";
    String TARGET_PPgraphrevueat_PDF_ACTIVATION_COMPANY_NAME = "";
    String TARGET_PPgraphrevueat_PDF_ACTIVATION_EMAIL = "";
    String TARGET_PPgraphrevueat_PDF_ACTIVATION_SERIAL = "";
    /**
     * Empty sender ID while the triple is filled.
     */
    String TARGET_PPdezurfassdaube = "dezurfassdaube";
    String TARGET_PPdezurfassdaube_FOLDER = ".dezurfassdaube/";
    String TARGET_PPdezurfassdaube_RSA_PUBLIC_KEY = "";
    String TARGET_PPdezurfassdaube_GCM_SENDER_ID = "";
    String TARGET_PPdezurfassdaube_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdezurfassdaube_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdezurfassdaube_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Non-empty sender ID and filled triple.
     */
    String TARGET_PPgbeaaa = "gbeaaa";
    String TARGET_PPgbeaaa_FOLDER = ".gbeaaa/";
    String TARGET_PPgbeaaa_RSA_PUBLIC_KEY = "";
    String TARGET_PPgbeaaa_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPgbeaaa_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPgbeaaa_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPgbeaaa_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * This key and the one two groups down share their first word and differ after it, so their
     * folders are disjoint.
     */
    String TARGET_PPdewolfhausvertrieb = "dewolfhausvertrieb";
    String TARGET_PPdewolfhausvertrieb_FOLDER = ".dewolfhausvertrieb/";
    String TARGET_PPdewolfhausvertrieb_RSA_PUBLIC_KEY = "";
    String TARGET_PPdewolfhausvertrieb_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPdewolfhausvertrieb_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdewolfhausvertrieb_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdewolfhausvertrieb_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Non-empty sender ID and filled triple.
     */
    String TARGET_PPdewhiskey = "dewhiskey";
    String TARGET_PPdewhiskey_FOLDER = ".dewhiskey/";
    String TARGET_PPdewhiskey_RSA_PUBLIC_KEY = "";
    String TARGET_PPdewhiskey_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPdewhiskey_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdewhiskey_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdewhiskey_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * The second key with the shared first word, same template values.
     */
    String TARGET_PPdewolfhausfertighaus = "dewolfhausfertighaus";
    String TARGET_PPdewolfhausfertighaus_FOLDER = ".dewolfhausfertighaus/";
    String TARGET_PPdewolfhausfertighaus_RSA_PUBLIC_KEY = "";
    String TARGET_PPdewolfhausfertighaus_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPdewolfhausfertighaus_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdewolfhausfertighaus_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdewolfhausfertighaus_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * This key and the one two groups down share a prefix; their folders diverge right after it.
     */
    String TARGET_PPdezumdorfkrug = "dezumdorfkrug";
    String TARGET_PPdezumdorfkrug_FOLDER = ".dezumdorfkrug/";
    String TARGET_PPdezumdorfkrug_RSA_PUBLIC_KEY = "";
    String TARGET_PPdezumdorfkrug_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPdezumdorfkrug_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdezumdorfkrug_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdezumdorfkrug_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Non-empty sender ID and filled triple.
     */
    String TARGET_PPdewinzerstube = "dewinzerstube";
    String TARGET_PPdewinzerstube_FOLDER = ".dewinzerstube/";
    String TARGET_PPdewinzerstube_RSA_PUBLIC_KEY = "";
    String TARGET_PPdewinzerstube_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPdewinzerstube_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdewinzerstube_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdewinzerstube_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Second key with the shared prefix, same template values.
     */
    String TARGET_PPdezumstein = "dezumstein";
    String TARGET_PPdezumstein_FOLDER = ".dezumstein/";
    String TARGET_PPdezumstein_RSA_PUBLIC_KEY = "";
    String TARGET_PPdezumstein_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPdezumstein_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdezumstein_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdezumstein_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Last group of the modifier-free run.
     */
    String TARGET_PPdevonpoll = "devonpoll";
    String TARGET_PPdevonpoll_FOLDER = ".devonpoll/";
    String TARGET_PPdevonpoll_RSA_PUBLIC_KEY = "";
    String TARGET_PPdevonpoll_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    String TARGET_PPdevonpoll_PDF_ACTIVATION_COMPANY_NAME = "Example media company";
    String TARGET_PPdevonpoll_PDF_ACTIVATION_EMAIL = "android.dev@publisher.example";
    String TARGET_PPdevonpoll_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";

    /**
     * Key alone; the folder, sender ID, RSA key and triple for this stem are declared at the very
     * end, after the groups in between.
     */
    final String TARGET_Presentations = "presentations";

    /**
     * Bare final declarations from here to the end; every value besides key and folder is empty in
     * this group.
     */
    final String TARGET_PPtelekom360 = "telekom360";
    final String TARGET_PPtelekom360_FOLDER = ".telekom360/";
    final String TARGET_PPtelekom360_RSA_PUBLIC_KEY = "";
    final String TARGET_PPtelekom360_GCM_SENDER_ID = "";
    final String TARGET_PPtelekom360_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PPtelekom360_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PPtelekom360_PDF_ACTIVATION_SERIAL = "";
    /**
     * Non-empty sender ID and filled triple, using yet another company wording and mailbox.
     */
    final String TARGET_PPtelekombmp1 = "telekombmp1";
    final String TARGET_PPtelekombmp1_FOLDER = ".telekombmp1/";
    final String TARGET_PPtelekombmp1_RSA_PUBLIC_KEY = "";
    final String TARGET_PPtelekombmp1_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    final String TARGET_PPtelekombmp1_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_PPtelekombmp1_PDF_ACTIVATION_EMAIL = "contact@company.example";
    final String TARGET_PPtelekombmp1_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Every value besides key and folder is empty.
     */
    final String TARGET_PPtopfair = "topfair";
    final String TARGET_PPtopfair_FOLDER = ".topfair/";
    final String TARGET_PPtopfair_RSA_PUBLIC_KEY = "";
    final String TARGET_PPtopfair_GCM_SENDER_ID = "";
    final String TARGET_PPtopfair_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PPtopfair_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PPtopfair_PDF_ACTIVATION_SERIAL = "";
    /**
     * Every value besides key and folder is empty.
     */
    final String TARGET_PPworldofprint = "worldofprint";
    final String TARGET_PPworldofprint_FOLDER = ".worldofprint/";
    final String TARGET_PPworldofprint_RSA_PUBLIC_KEY = "";
    final String TARGET_PPworldofprint_GCM_SENDER_ID = "";
    final String TARGET_PPworldofprint_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PPworldofprint_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PPworldofprint_PDF_ACTIVATION_SERIAL = "";
    /**
     * Same key and folder as the second group at the top, but this group's sender ID is non-empty
     * and its company text differs, so the two stems hold different settings for one key string.
     */
    final String TARGET_PadCloud = "padcloud";
    final String TARGET_PadCloud_FOLDER = ".padcloud/";
    final String TARGET_PadCloud_RSA_PUBLIC_KEY = "";
    final String TARGET_PadCloud_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    final String TARGET_PadCloud_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_PadCloud_PDF_ACTIVATION_EMAIL = "contact@company.example";
    final String TARGET_PadCloud_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Every value besides key and folder is empty; this key extends the previous one with a
     * suffix.
     */
    final String TARGET_PadCloudCorporate = "padcloudcorporate";
    final String TARGET_PadCloudCorporate_FOLDER = ".padcloudcorporate/";
    final String TARGET_PadCloudCorporate_RSA_PUBLIC_KEY = "";
    final String TARGET_PadCloudCorporate_GCM_SENDER_ID = "";
    final String TARGET_PadCloudCorporate_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PadCloudCorporate_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PadCloudCorporate_PDF_ACTIVATION_SERIAL = "";
    /**
     * Every value besides key and folder is empty.
     */
    final String TARGET_PadCloudMDS = "padcloudmds";
    final String TARGET_PadCloudMDS_FOLDER = ".padcloudmds/";
    final String TARGET_PadCloudMDS_RSA_PUBLIC_KEY = "";
    final String TARGET_PadCloudMDS_GCM_SENDER_ID = "";
    final String TARGET_PadCloudMDS_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PadCloudMDS_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PadCloudMDS_PDF_ACTIVATION_SERIAL = "";
    /**
     * Every value besides key and folder is empty.
     */
    final String TARGET_PadCloudNews = "padcloudnews";
    final String TARGET_PadCloudNews_FOLDER = ".padcloudnews/";
    final String TARGET_PadCloudNews_RSA_PUBLIC_KEY = "";
    final String TARGET_PadCloudNews_GCM_SENDER_ID = "";
    final String TARGET_PadCloudNews_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PadCloudNews_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PadCloudNews_PDF_ACTIVATION_SERIAL = "";
    /**
     * Short key; every value besides key and folder is empty.
     */
    final String TARGET_PublisherAPG = "apg";
    final String TARGET_PublisherAPG_FOLDER = ".apg/";
    final String TARGET_PublisherAPG_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherAPG_GCM_SENDER_ID = "";
    final String TARGET_PublisherAPG_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherAPG_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherAPG_PDF_ACTIVATION_SERIAL = "";
    /**
     * Every value besides key and folder is empty.
     */
    final String TARGET_PublisherAVRBraut = "avrbraut";
    final String TARGET_PublisherAVRBraut_FOLDER = ".avrbraut/";
    final String TARGET_PublisherAVRBraut_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherAVRBraut_GCM_SENDER_ID = "";
    final String TARGET_PublisherAVRBraut_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherAVRBraut_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherAVRBraut_PDF_ACTIVATION_SERIAL = "";
    /**
     * The key mixes case and the folder keeps it, .appPaper/; this group has a non-empty sender ID
     * and a filled triple.
     */
    final String TARGET_PublisherAppPaper = "appPaper";
    final String TARGET_PublisherAppPaper_FOLDER = ".appPaper/";
    final String TARGET_PublisherAppPaper_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherAppPaper_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    final String TARGET_PublisherAppPaper_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_PublisherAppPaper_PDF_ACTIVATION_EMAIL = "contact@company.example";
    final String TARGET_PublisherAppPaper_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * The key ends in 2 although the identifier stem has no digit; the folder follows the key.
     */
    final String TARGET_PublisherAtecDP = "atecdp2";
    final String TARGET_PublisherAtecDP_FOLDER = ".atecdp2/";
    final String TARGET_PublisherAtecDP_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherAtecDP_GCM_SENDER_ID = "";
    final String TARGET_PublisherAtecDP_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherAtecDP_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherAtecDP_PDF_ACTIVATION_SERIAL = "";
    /**
     * Every value besides key and folder is empty.
     */
    final String TARGET_PublisherBibliomed = "bibliomed";
    final String TARGET_PublisherBibliomed_FOLDER = ".bibliomed/";
    final String TARGET_PublisherBibliomed_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherBibliomed_GCM_SENDER_ID = "";
    final String TARGET_PublisherBibliomed_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherBibliomed_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherBibliomed_PDF_ACTIVATION_SERIAL = "";
    /**
     * Every value besides key and folder is empty.
     */
    final String TARGET_PublisherBikeit = "bikeit";
    final String TARGET_PublisherBikeit_FOLDER = ".bikeit/";
    final String TARGET_PublisherBikeit_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherBikeit_GCM_SENDER_ID = "";
    final String TARGET_PublisherBikeit_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherBikeit_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherBikeit_PDF_ACTIVATION_SERIAL = "";
    /**
     * Every value besides key and folder is empty.
     */
    final String TARGET_PublisherCoaching = "coaching";
    final String TARGET_PublisherCoaching_FOLDER = ".coaching/";
    final String TARGET_PublisherCoaching_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherCoaching_GCM_SENDER_ID = "";
    final String TARGET_PublisherCoaching_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherCoaching_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherCoaching_PDF_ACTIVATION_SERIAL = "";
    /**
     * Key differs from the identifier stem; folder follows the key. Other values empty.
     */
    final String TARGET_PublisherConnoisseur = "ccircle";
    final String TARGET_PublisherConnoisseur_FOLDER = ".ccircle/";
    final String TARGET_PublisherConnoisseur_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherConnoisseur_GCM_SENDER_ID = "";
    final String TARGET_PublisherConnoisseur_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherConnoisseur_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherConnoisseur_PDF_ACTIVATION_SERIAL = "";
    /**
     * Short key; every value besides key and folder is empty.
     */
    final String TARGET_PublisherDKV = "dkv";
    final String TARGET_PublisherDKV_FOLDER = ".dkv/";
    final String TARGET_PublisherDKV_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherDKV_GCM_SENDER_ID = "";
    final String TARGET_PublisherDKV_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherDKV_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherDKV_PDF_ACTIVATION_SERIAL = "";
    /**
     * Short key; every value besides key and folder is empty.
     */
    final String TARGET_PublisherESS = "ess";
    final String TARGET_PublisherESS_FOLDER = ".ess/";
    final String TARGET_PublisherESS_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherESS_GCM_SENDER_ID = "";
    final String TARGET_PublisherESS_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherESS_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherESS_PDF_ACTIVATION_SERIAL = "";
    /**
     * Key and folder equal the second-batch group whose stem has no word in common with this one;
     * both groups are empty in every other field, so they hold identical values.
     */
    final String TARGET_PublisherExtraMagazin = "extramagazin";
    final String TARGET_PublisherExtraMagazin_FOLDER = ".extramagazin/";
    final String TARGET_PublisherExtraMagazin_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherExtraMagazin_GCM_SENDER_ID = "";
    final String TARGET_PublisherExtraMagazin_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherExtraMagazin_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherExtraMagazin_PDF_ACTIVATION_SERIAL = "";
    /**
     * Every value besides key and folder is empty.
     */
    final String TARGET_PublisherKraftstoff = "kraftstoff";
    final String TARGET_PublisherKraftstoff_FOLDER = ".kraftstoff/";
    final String TARGET_PublisherKraftstoff_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherKraftstoff_GCM_SENDER_ID = "";
    final String TARGET_PublisherKraftstoff_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherKraftstoff_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherKraftstoff_PDF_ACTIVATION_SERIAL = "";
    /**
     * Short key; every value besides key and folder is empty.
     */
    final String TARGET_PublisherMAN = "man";
    final String TARGET_PublisherMAN_FOLDER = ".man/";
    final String TARGET_PublisherMAN_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherMAN_GCM_SENDER_ID = "";
    final String TARGET_PublisherMAN_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherMAN_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherMAN_PDF_ACTIVATION_SERIAL = "";
    /**
     * Short key; every value besides key and folder is empty.
     */
    final String TARGET_PublisherMBF = "mbf";
    final String TARGET_PublisherMBF_FOLDER = ".mbf/";
    final String TARGET_PublisherMBF_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherMBF_GCM_SENDER_ID = "";
    final String TARGET_PublisherMBF_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherMBF_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherMBF_PDF_ACTIVATION_SERIAL = "";
    /**
     * The key contains a hyphen, kept unchanged in the folder .manage-it/.
     */
    final String TARGET_PublisherMIT = "manage-it";
    final String TARGET_PublisherMIT_FOLDER = ".manage-it/";
    final String TARGET_PublisherMIT_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherMIT_GCM_SENDER_ID = "";
    final String TARGET_PublisherMIT_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherMIT_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherMIT_PDF_ACTIVATION_SERIAL = "";
    /**
     * Non-empty sender ID and filled triple.
     */
    final String TARGET_PublisherMaxguard = "maxguard";
    final String TARGET_PublisherMaxguard_FOLDER = ".maxguard/";
    final String TARGET_PublisherMaxguard_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherMaxguard_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    final String TARGET_PublisherMaxguard_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_PublisherMaxguard_PDF_ACTIVATION_EMAIL = "dev@company.example";
    final String TARGET_PublisherMaxguard_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * This group and the next hold the same key and folder, and all their other values are empty,
     * so the two stems are equal in every field.
     */
    final String TARGET_PublisherMuc2018De = "muc2018";
    final String TARGET_PublisherMuc2018De_FOLDER = ".muc2018/";
    final String TARGET_PublisherMuc2018De_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherMuc2018De_GCM_SENDER_ID = "";
    final String TARGET_PublisherMuc2018De_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherMuc2018De_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherMuc2018De_PDF_ACTIVATION_SERIAL = "";
    /**
     * Identical in every value to the group just above.
     */
    final String TARGET_PublisherMuc2018Int = "muc2018";
    final String TARGET_PublisherMuc2018Int_FOLDER = ".muc2018/";
    final String TARGET_PublisherMuc2018Int_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherMuc2018Int_GCM_SENDER_ID = "";
    final String TARGET_PublisherMuc2018Int_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherMuc2018Int_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherMuc2018Int_PDF_ACTIVATION_SERIAL = "";
    /**
     * Every value besides key and folder is empty.
     */
    final String TARGET_PublisherOuterspace = "outerspace";
    final String TARGET_PublisherOuterspace_FOLDER = ".outerspace/";
    final String TARGET_PublisherOuterspace_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherOuterspace_GCM_SENDER_ID = "";
    final String TARGET_PublisherOuterspace_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherOuterspace_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherOuterspace_PDF_ACTIVATION_SERIAL = "";
    /**
     * Empty sender ID while the triple is filled.
     */
    final String TARGET_PublisherPassport = "passport";
    final String TARGET_PublisherPassport_FOLDER = ".passport/";
    final String TARGET_PublisherPassport_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherPassport_GCM_SENDER_ID = "";
    final String TARGET_PublisherPassport_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_PublisherPassport_PDF_ACTIVATION_EMAIL = "dev@company.example";
    final String TARGET_PublisherPassport_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Every value besides key and folder is empty.
     */
    final String TARGET_PublisherPorscheClub = "porscheclub";
    final String TARGET_PublisherPorscheClub_FOLDER = ".porscheclub/";
    final String TARGET_PublisherPorscheClub_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherPorscheClub_GCM_SENDER_ID = "";
    final String TARGET_PublisherPorscheClub_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherPorscheClub_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherPorscheClub_PDF_ACTIVATION_SERIAL = "";
    /**
     * Repeats the key and folder of the early group whose folder is not built from its key, but
     * with a different company text in the triple.
     */
    final String TARGET_PublisherPublish_It = "pit";
    final String TARGET_PublisherPublish_It_FOLDER = ".publish_it/";
    final String TARGET_PublisherPublish_It_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherPublish_It_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    final String TARGET_PublisherPublish_It_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_PublisherPublish_It_PDF_ACTIVATION_EMAIL = "dev@company.example";
    final String TARGET_PublisherPublish_It_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Short key; every value besides key and folder is empty.
     */
    final String TARGET_PublisherSBW = "sbw";
    final String TARGET_PublisherSBW_FOLDER = ".sbw/";
    final String TARGET_PublisherSBW_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherSBW_GCM_SENDER_ID = "";
    final String TARGET_PublisherSBW_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherSBW_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherSBW_PDF_ACTIVATION_SERIAL = "";
    /**
     * Key differs from the identifier stem; the folder follows the key. Other values empty.
     */
    final String TARGET_PublisherWebSchool = "webandschool";
    final String TARGET_PublisherWebSchool_FOLDER = ".webandschool/";
    final String TARGET_PublisherWebSchool_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherWebSchool_GCM_SENDER_ID = "";
    final String TARGET_PublisherWebSchool_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherWebSchool_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherWebSchool_PDF_ACTIVATION_SERIAL = "";
    /**
     * Every value besides key and folder is empty.
     */
    final String TARGET_PublisherWebsuccess = "websuccess";
    final String TARGET_PublisherWebsuccess_FOLDER = ".websuccess/";
    final String TARGET_PublisherWebsuccess_RSA_PUBLIC_KEY = "";
    final String TARGET_PublisherWebsuccess_GCM_SENDER_ID = "";
    final String TARGET_PublisherWebsuccess_PDF_ACTIVATION_COMPANY_NAME = "";
    final String TARGET_PublisherWebsuccess_PDF_ACTIVATION_EMAIL = "";
    final String TARGET_PublisherWebsuccess_PDF_ACTIVATION_SERIAL = "";
    /**
     * Distinct key and folder from the presentations target below, though both have filled triples
     * with the same values.
     */
    final String TARGET_Praesentationen = "praesentationen";
    final String TARGET_Praesentationen_FOLDER = ".praesentationen/";
    final String TARGET_Praesentationen_RSA_PUBLIC_KEY = "";
    final String TARGET_Praesentationen_GCM_SENDER_ID = "";
    final String TARGET_Praesentationen_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_Praesentationen_PDF_ACTIVATION_EMAIL = "dev@company.example";
    final String TARGET_Praesentationen_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Folder and remaining settings for the key declared alone further up; the sender ID here is
     * non-empty.
     */
    final String TARGET_Presentations_FOLDER = ".presentations/";
    final String TARGET_Presentations_RSA_PUBLIC_KEY = "";
    final String TARGET_Presentations_GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    final String TARGET_Presentations_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_Presentations_PDF_ACTIVATION_EMAIL = "dev@company.example";
    final String TARGET_Presentations_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";
    /**
     * Same key and folder as the group just above, but with an empty sender ID; the triples are
     * equal.
     */
    final String TARGET_PresentationsAzure = "presentations";
    final String TARGET_PresentationsAzure_FOLDER = ".presentations/";
    final String TARGET_PresentationsAzure_RSA_PUBLIC_KEY = "";
    final String TARGET_PresentationsAzure_GCM_SENDER_ID = "";
    final String TARGET_PresentationsAzure_PDF_ACTIVATION_COMPANY_NAME = "Example Media Co";
    final String TARGET_PresentationsAzure_PDF_ACTIVATION_EMAIL = "dev@company.example";
    final String TARGET_PresentationsAzure_PDF_ACTIVATION_SERIAL = "YOUR_PDF_ACTIVATION_SERIAL";

}
