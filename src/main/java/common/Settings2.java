/*
 * Writes the signed-in user's profile, team, evaluation flag, alarm count and auto-login flag
 * under DefineValue.PREF_NAME through Utils2, and reads the auto-login flag back the same way. The
 * password goes through hashPassword first, so the value handed on for KEY_PWD is a salted derived
 * string, never the input.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Settings2 extends Activity {
	
	//로그인 할때 사용
	public static void saveUserData(Context context, String id, String pwd, String name, 
									String mj_no, String uni_no, String now_term, String grade, Boolean isAutoLogin) {
		 
		Utils2.setStringToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_ID, id);
		// The id is written before hashing runs, so a thrown RuntimeException leaves the id saved
		// and the remaining keys unwritten.
		Utils2.setStringToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_PWD, hashPassword(pwd));
		Utils2.setStringToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_NAME, name);
		Utils2.setStringToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_MJNO, mj_no);
		Utils2.setStringToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_UNINO, uni_no);
		Utils2.setStringToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_NOWTERM, now_term);
		Utils2.setStringToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_GRADE, grade);
	}
	
	//비밀번호는 평문 대신 솔트:PBKDF2 해시로 저장
	private static String hashPassword(String pwd) {
		// A null password is passed on as null instead of being hashed.
		if (pwd == null) return null;
		try {
			byte[] salt = new byte[16];
			// A fresh random salt on each call means saving the same password twice yields
			// different strings; checking a password later requires re-deriving it with the stored
			// salt, 10000 iterations and a 256-bit length.
			new SecureRandom().nextBytes(salt);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(pwd.toCharArray(), salt, 10000, 256)).getEncoded();
			// The 16 salt bytes encode to 24 Base64 characters and the 32-byte hash to 44, so a
			// stored value is 69 characters including the colon.
			return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}
	
	//팀 아이디/팀명 정보 저장
	public static void saveUserData2(Context context, String team_id, String team_name) {
		Utils2.setStringToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_TEAM_ID, team_id);
		Utils2.setStringToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_TEAM_NAME, team_name);
	}
	
	//평가 여부 정보 저장
	public static void saveUserData3(Context context, String estimate_yn) {
		Utils2.setStringToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_ESTIMATE_YN, estimate_yn);
	}
	
	public static void saveAlarmCount(Context context, int alarm_cnt) {
		Utils2.setIntToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_ALARM_CNT, alarm_cnt);
	}
	
	//자동 로그인 정보를 가져온다.
	public static Boolean getAutoLogin(Context context) {
		return Utils2.getBooleanFromPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_ISAUTOLOGIN);
	}
	
	//자동로그인 설정을 할때
	public static void setAutoLogin(Context context, Boolean isAutoLogin) {
		Utils2.setBooleanToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_ISAUTOLOGIN, isAutoLogin);
	}
}
