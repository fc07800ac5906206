package com.jalsavio.android.callrecordinglite;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Utils {

	// key 이름의 파일에 저장된 목록을 읽는다 (저장된 적이 없으면 null)
	@SuppressWarnings("unchecked")
	public static List<HashMap<String, String>> readList(Context context, String key) {
		try {
			ObjectInputStream in = new ObjectInputStream(context.openFileInput(key));
			try {
				return (List<HashMap<String, String>>) in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	// 목록을 key 이름의 파일에 저장한다
	public static void writeList(Context context, List<HashMap<String, String>> list, String key) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE));
			try {
				out.writeObject(new ArrayList<HashMap<String, String>>(list));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e("check", "writeList failed: " + key, e);
		}
	}
}
