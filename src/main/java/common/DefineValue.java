/*
 * Central table of constants: a preferences file name with the keys stored under it, a few shared
 * integers, and server address templates grouped by menu section. Every member is static, so code
 * reads them from the class without an instance. The address fields are neither final nor private,
 * so an assignment to one changes it for every later reader in the process. Templates containing
 * %s are filled by position, as with String.format, before a request is made.
 */
package common;

import android.app.Activity;

public class DefineValue extends Activity{
	
	//Preferences 사용을 위한
	public static final String PREF_NAME = "pref";
	public static final String KEY_ISLOGIN = "isLogin";
	public static final String KEY_ISAUTOLOGIN = "isAutoLogin";
	public static final String KEY_ID = "id";
	/**
	 * Settings2 stores a salted hash in the form salt:hash under this key, not the entered
	 * password.
	 */
	public static final String KEY_PWD = "password";
	public static final String KEY_NAME = "name";
	public static final String KEY_MJNO = "mjNo";
	public static final String KEY_UNINO = "uniNo";
	public static final String KEY_TEAM_ID = "teamID";
	public static final String KEY_TEAM_NAME = "teamName";
	public static final String KEY_NOWTERM = "nowTerm";
	public static final String KEY_GRADE = "grade";
	public static final String KEY_ESTIMATE_YN = "estimateyn";
	/**
	 * Settings2.saveAlarmCount saves an int under this key, unlike the string values written by
	 * saveUserData.
	 */
	public static final String KEY_ALARM_CNT = "alarmCnt";
	
	
	/**
	 * These are mutable static values shared across the process, so a value set from one screen is
	 * seen by all others until the process ends.
	 */
	public static int ALARM_CNT = 0;
	public static int START_DATE = 0;
	public static int END_DATE = 1;
	
	public static int SEND_LOGIN = 0;
	
	/**
	 * Contains no placeholder, so it needs no formatting.
	 */
	public static String MAIN_IMAGE = "http://m.school-portal.example/app/APP_main.jpg";
	
	/**
	 * Login check is the only address here on https; like the other full addresses, it has no
	 * placeholder.
	 */
	public static String URL_LoginCHK     = "https://org.school-portal.example/mobileapp/login_xml.php";
	public static String URL_NowHakgi     = "http://org.school-portal.example/mobileapp/tip/nowHakgi.php";
	//--------------------------------------------------------------------
	//***************************/05.학사정보/********************************
	//--------------------------------------------------------------------
	public static String URL_05_01= "http://org.school-portal.example/mobileapp/puhaksa/CS01_01.php?id=%s";   //05.학사정보-학사일정
	/**
	 * Each single-placeholder template takes one value, e.g. String.format(URL_05_02, id) replaces
	 * the %s after id=.
	 */
	public static String URL_05_02= "http://org.school-portal.example/mobileapp/puhaksa/CS01_02.php?id=%s";   //05.학사정보-첨부파일

	public static String URL_05_03= "http://org.school-portal.example/mobileapp/puhaksa/US01_01.php?id=%s";   //05.학사정보-수강일정
	public static String URL_05_04= "http://org.school-portal.example/mobileapp/puhaksa/US02_01.php?id=%s";   //05.학사정보-수강편성
	public static String URL_05_05= "http://org.school-portal.example/mobileapp/puhaksa/UG01_01.php?id=%s";   //05.학사정보-수강지원자현황
	public static String URL_05_06= "http://org.school-portal.example/mobileapp/puhaksa/UL01_01.php?id=%s";   //05.학사정보-수강신청-개설과목
	public static String URL_05_07= "http://org.school-portal.example/mobileapp/puhaksa/UL01_02.php?id=%s";   //05.학사정보-수강신청-수강교과목
	/**
	 * Three placeholders are filled in the order nyeondo, hakgi, gyosu_gwamok; passing fewer
	 * arguments makes String.format throw MissingFormatArgumentException.
	 */
	public static String URL_05_08= "http://org.school-portal.example/mobileapp/puhaksa/UL02_01.php?nyeondo=%s&hakgi=%s&gyosu_gwamok=%s";        //05.학사정보-수강신청-교직과목
	/**
	 * Four placeholders, in the order nyeondo, hakgi, haksu_no, bunban.
	 */
	public static String URL_05_08_02= "http://org.school-portal.example/mobileapp/puhaksa/UL02_02.php?nyeondo=%s&hakgi=%s&&haksu_no=%s&bunban=%s";//05.학사정보-수강신청-교직과목
	
	public static String URL_05_09= "http://org.school-portal.example/mobileapp/puhaksa/UO01_02.php?id=%s";   //05.학사정보-상대평가
	public static String URL_05_10= "http://org.school-portal.example/mobileapp/puhaksa/UO01_03.php?id=%s";   //05.학사정보-거부율
	public static String URL_05_11= "http://org.school-portal.example/mobileapp/puhaksa/UR01_01.php?id=%s";   //05.학사정보-장학금계좌
	public static String URL_05_12= "http://org.school-portal.example/mobileapp/puhaksa/UR01_02.php?id=%s";	
	//--------------------------------------------------------------------
	//***************************/06.대학원/********************************
	//--------------------------------------------------------------------
	public static String URL_06_01= "http://org.school-portal.example/mobileapp/pghaksa/GS01_01.php?id=%s";  //06.대학원-대학원일정
	public static String URL_06_02= "http://org.school-portal.example/mobileapp/pghaksa/GS02_01.php?id=%s";  //06.대학원-첨부파일
	public static String URL_06_03= "http://org.school-portal.example/mobileapp/pghaksa/GL01_01.php?id=%s";  //06.대학원-강의계획서 개설과목목록
	public static String URL_06_04= "http://org.school-portal.example/mobileapp/pghaksa/GL01_02.php?id=%s";  //06.대학원-강의계획서 수강교과목
	//gyosu_gwamok : Y- 교직과목포함 , N - 교직과목제외
	public static String URL_06_05= "http://org.school-portal.example/mobileapp/pghaksa/GL02_01.php?nyeondo=%s&hakgi=%s&gyosu_gwamok=%s";
	/**
	 * Same four-value layout as URL_05_08_02, but under the pghaksa path.
	 */
	public static String URL_06_05_02= "http://org.school-portal.example/mobileapp/pghaksa/GL02_02.php?nyeondo=%s&hakgi=%s&&haksu_no=%s&bunban=%s";
	
	public static String URL_06_06= "http://org.school-portal.example/mobileapp/pghaksa/GO01_01.php?id=%s";  //06.대학원-상대평가
	public static String URL_06_07= "http://org.school-portal.example/mobileapp/pghaksa/GO02_01.php?id=%s";  //06.대학원-논문지도교수
	public static String URL_06_08= "http://org.school-portal.example/mobileapp/pghaksa/GR01_01.php?id=%s";  //06.대학원-장학금계좌
	public static String URL_06_09= "http://org.school-portal.example/mobileapp/pghaksa/GE01_01.php?id=%s";  //06.대학원-강의평가	
	//--------------------------------------------------------------------
	//***************************/07/********************************
	//--------------------------------------------------------------------	
	public static String URL_07_1= "http://org.school-portal.example/mobileapp/kpumis/HJ01_01.php?id=%s"; //07-현재정족수
	
	//--------------------------------------------------------------------
	//***************************/08.종합정보/********************************
	//--------------------------------------------------------------------	
	public static String URL_08_1= "http://org.school-portal.example/mobileapp/tip/Ipju.php?id=%s"; //08.종합정보-입주현황
	public static String URL_08_2= "http://org.school-portal.example/mobileapp/tip/overNight.php?id=%s"; //08.종합정보-외박신청-리스트
	/**
	 * Ends with a bare question mark and has no placeholder, so the caller appends the whole query
	 * string itself.
	 */
	public static String URL_08_2_2= "http://org.school-portal.example/mobileapp/tip/overNight_delete.php?"; //08.종합정보-외박신청-삭제
	/**
	 * Has neither a query part nor a placeholder, so formatting returns it unchanged.
	 */
	public static String URL_08_3= "http://org.school-portal.example/mobileapp/tip/overNight_insert.php"; //08.종합정보-외박신청-등록
	public static String URL_08_4= "http://org.school-portal.example/mobileapp/tip/point.php?id=%s"; //08.종합정보-상벌점
	/**
	 * Identical string to URL_05_08, so changing one without the other makes the two menus call
	 * different endpoints.
	 */
	public static String URL_08_5= "http://org.school-portal.example/mobileapp/puhaksa/UL02_01.php?nyeondo=%s&hakgi=%s&gyosu_gwamok=%s";        //08.종합정보-교직신청
	/**
	 * Likewise identical to URL_05_08_02.
	 */
	public static String URL_08_5_2= "http://org.school-portal.example/mobileapp/puhaksa/UL02_02.php?nyeondo=%s&hakgi=%s&&haksu_no=%s&bunban=%s";//08.종합정보-교직신청
}
