/*
 * Holds app-wide constants and static state shared across the process. This includes endpoint URLs
 * formed by appending PHP paths to one base URL, dialog ids, a favorites key and list, and search
 * strings. KEYWORD is fixed once, when the class initializes, by appending that day's date.
 */
package com.jalsavio.android.callrecordinglite;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class C {
public static final String SERVER_URL = "http://203.0.113.10:8080/xml";
    public static final String CUSTOMER_INSERT = SERVER_URL + "/peg_customer_insert_xml.php";
    public static final String ZIPCODE = SERVER_URL + "/peg_address_xml.php";

    public static final String GONGDAN = SERVER_URL + "/peg_zip_xml.php";
    public static final String SEARCH = SERVER_URL + "/peg_zip_xml2.php";

    public static final String GOODS = SERVER_URL + "/peg_goods_xml.php";
    public static final String GOODS_INSERT = SERVER_URL + "/peg_goods_insert_xml.php";
    public static final String SHOP = SERVER_URL + "/peg_agency_xml.php";
    public static final String SHOP_DELETE = SERVER_URL + "/peg_agency_delete_xml.php";
    public static final String SHOP_INSERT = SERVER_URL + "/peg_agency_insert_xml.php";
    public static final String SHOP_UPDATE = SERVER_URL + "/peg_agency_update_xml.php";
    private static final String HEXES = "KEY_PLACEHOLDER";

    public static String USERNUMBER = "";
    public static final String KEY() {
        return HEXES;
    }
    /**
     * formater, current and date are static initializers that run once when the class loads.
     * KEYWORD therefore keeps that day's yyyyMMdd value until the process restarts, even if the
     * date changes in the meantime.
     */
    private static SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
    private static Date current = new Date();
    private static String date = formater.format(current);
    private static final String KEYWORD = "KEYWORD_PLACEHOLDER"+date;
    public static final String Keyword() {
        return KEYWORD;
    }

    public static final int ADDRESS_DIALOG = 0;
    public static final int UPDATE_CONFIRM_DIALOG = 1;
    public static final int INSERT_CONFIRM_DIALOG = 2;
    public static final int DELETE_CONFIRM_DIALOG = 2;
    public static final String FAVORITE_KEY = "favorite";

    /**
     * SEARCH_STR and SEARCH_COMPANY both start as null, so readers must handle that until some
     * code assigns them.
     */
    public static String SEARCH_STR = null;
    public static String SEARCH_COMPANY;

    /**
     * FAVORITES is a shared, unsynchronized ArrayList of string maps. Any code in the process can
     * change it, and it must only be touched from one thread at a time.
     */
    public static List<HashMap<String, String>> FAVORITES = new ArrayList<HashMap<String, String>>();
}
