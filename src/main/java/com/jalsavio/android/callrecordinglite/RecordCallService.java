package com.jalsavio.android.callrecordinglite;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.czt.mp3recorder.RecMicToMp3;
import com.jalsavio.android.callrecording3.R;
import com.jalsavio.android.callrecordinglite.Database.MCRMDataBaseHelper;

import java.io.File;
import java.text.SimpleDateFormat;

public class RecordCallService extends Service { 
	 private ExtAudioRecorder extAudioRecorder;
	 private String rfilepath = "/sdcard/CallRecording/RecordCall";
	
	   String pState;
	   String pNumber;
	   boolean call_flag;
	   int checkCnt;
	   Cursor cursor;
	   String fdata;
	   String pDisplay = "1"; 
	   SQLiteDatabase db; //db생성
	    
	   Context mContext;
	   
	   MediaRecorder mRecorder = null;
	   
	   ContentValues row;
	   
	   Handler ToastHandler;
	   
	   RecMicToMp3 mRecMicToMp3;
	   
	   @Override public IBinder onBind(Intent intent) {
		   
		      return null;
	   }

	   @Override public void onStart(Intent intent, int startId) {
			//int startId //내부적으로 매겨진, 시작 요청마다 유일한 Id.
		
		   super.onStart(intent, startId);
		   
	   }

		
	   MCRMDataBaseHelper mHelper; //헬퍼객체선언
	   
	   private void registerFinishedCallingReceiver() {
		      IntentFilter finishedCallingFilter = new IntentFilter("com.jalsavio.android.callflicker.callservice");
	   }
	   
	   @Override
		   public int onStartCommand(Intent intent, int flags, int startId) {
			   pState = TelephonyReceiver.pState;
			   pNumber = TelephonyReceiver.pNumber;
			   
			   if(TelephonyReceiver.pNumber == null || TelephonyReceiver.pNumber.equals("")){
				   pNumber = intent.getStringExtra("pNumber");
				   pState = intent.getStringExtra("pState");
			   }
			   Log.d("check", "RecordCallService-onStartCommand-pNumber:"+pNumber);
			   Log.d("check", "RecordCallService-onStartCommand-pState:"+pState);
			     
			  return START_REDELIVER_INTENT; // 다시 시작되면 번호와 구분이 든 인텐트를 다시 받는다
		     }
	  
	  private BroadcastReceiver finishedCallRecordStop = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("check","finishedCallRecordStop-call_flag:"+call_flag);
			if (call_flag) {
				extAudioRecorder.stop(); // 녹음을 중단합니다.
				extAudioRecorder.release(); // 재사용을 위해 녹음 라이브러리들을 해제합니

				Toast toast = Toast.makeText(mContext, "BroadCasat:"+extAudioRecorder.getState(), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
				toast.show();

				call_flag = false;
				unregisterFinishedCalling();
				stopService(new Intent(RecordCallService.this,RecordCallService.class));
			}
		}
	};
		  
	 private void unregisterFinishedCalling(){
	} 
	  
	 @Override public void onCreate() {
		 super.onCreate();
		 
		 mContext = this.getBaseContext();
		 
		 registerFinishedCallingReceiver();

		 pState = TelephonyReceiver.pState;
		 pNumber = TelephonyReceiver.pNumber;
		    	   
	     if(mRecorder==null){
	       	mRecorder = new MediaRecorder();  
	     }else{
	       	mRecorder.reset();
	     }
		    	   
	     File dir_chk = new File(rfilepath);
	     if(!dir_chk.isDirectory()){
			 File sd = Environment.getExternalStorageDirectory();
			 File dir = new File(sd.getAbsolutePath() + "/CallRecording/Excel" );
			 dir.mkdirs();
			
			 File dir2 = new File(sd.getAbsolutePath() + "/CallRecording/RecordCall" );
			 dir2.mkdirs();
				
	     }
	 	
		 call_flag = true;
		 Thread thread0 = new Thread(null, StartRecord2, "StartRecord2");
		 thread0.setUncaughtExceptionHandler(new ExceptionHandler());
		 thread0.start();
	 
	 }
	 
	 private Runnable DeleteFile = new Runnable(){
		public void run(){
			try{
				Thread.sleep(200);
		      }catch(InterruptedException e){
		      		e.printStackTrace();
		      }
		     
		     // call recording             
		     File file;
		     File f = new File(rfilepath);
		     
		     long max_file_size = 0;
		     long capacity = 0;
		     File[] files = f.listFiles();
		     if(files == null){ files = new File[0]; } // 폴더가 없으면 지울 파일도 없다
		     
			 SQLiteDatabase db2 = mHelper.getReadableDatabase();
			 
		 	 Cursor cursor = db2.rawQuery("SELECT capacity, volumeup FROM record_setting_lite", null);
		 	 
		 	 String volume_up="1";
		 	 while(cursor.moveToNext()){
		 		 capacity = Integer.parseInt(cursor.getString(0))* 1000000;
		 		 volume_up = cursor.getString(1);
		 	 }
		 	 cursor.close();
		 	 
		 	 Log.d("check", "volume_up:"+volume_up);
		 	 if(volume_up.equals("1")){
		 		Log.d("check", "\u8e42\uc1f0\u2177\uf9e4\ufffd\ufffd\ufffd\u79fb\ufffd-1"); 
		 		AudioManager lAudioManager  =  (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				lAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, lAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
				Log.d("check", "\u8e42\uc1f0\u2177\uf9e4\ufffd\ufffd\ufffd\u79fb\ufffd-2"); 
		 	 }
		    
		 	 // 최신 파일부터 합산해 용량을 넘으면 가장 오래된 녹음 하나를 지운다
		 	 for (int i = files.length-1; i>=0; i--){
		            file= files[i];
		            if(max_file_size < capacity)
		            {
		            	max_file_size = max_file_size + file.length();
		            	continue;
		            }
		        
		            int idx_seq = 0;
		            String filename ="";
		            cursor = db2.rawQuery("SELECT idx, filename FROM record_list_lite WHERE idx = (SELECT min(idx) FROM record_list_lite)" , null);
		            while(cursor.moveToNext()){
			            idx_seq = cursor.getInt(0);
			            filename = cursor.getString(1);
			            Log.d("check", "idx_seq:"+idx_seq);
		            }
		   
		            db2.close();
		            cursor.close();
		           
		            db = mHelper.getWritableDatabase();
		            String delSql = "DELETE FROM record_list_lite WHERE idx = "+idx_seq;
		            db.execSQL(delSql);
			   
		            String DataPath1 = "/sdcard/CallRecording/RecordCall";
		            File f2 = new File(DataPath1, filename);
		            boolean deleted = f2.delete();
		            Log.d("check", "deleted:"+deleted);
			         
		            db.close(); 	
		            return;
		     }
		     db2.close();
		}
	};  
		    
	private Runnable StartRecord2 = new Runnable(){
		public void run(){
		      System.loadLibrary("mp3lame"); 
		      mHelper = new MCRMDataBaseHelper(mContext);
		      db = mHelper.getReadableDatabase();
		      
		      Log.d("check", "\ufffd\ufffd\u936e\ufffd\ufffd\ufffd-1");
		      cursor = db.rawQuery("SELECT device, channel, display FROM record_setting_lite", null);
		      Log.d("check", "\ufffd\ufffd\u936e\ufffd\ufffd\ufffd-2");
		      String device_kind = "1";
		      String channel_kind = "1";
		      Log.d("check", "\ufffd\ufffd\u936e\ufffd\ufffd\ufffd-3");
			 
		      while(cursor.moveToNext()){
		    	 device_kind = cursor.getString(0);
		    	 channel_kind = cursor.getString(1);
		    	 pDisplay = cursor.getString(2);
		      }
		      cursor.close();
		      db.close();
		      
		      Log.d("check","RecordCallService-device_kind:"+device_kind);
		      Log.d("check","RecordCallService-channel_kind:"+channel_kind);
		      Log.d("check","RecordCallService-pDisplay:"+pDisplay);
		   
		      int channel = AudioFormat.CHANNEL_IN_MONO;
		      if(!channel_kind.equals("1")){
		    	  channel = AudioFormat.CHANNEL_IN_MONO;
		      }
		      
		      int quality = 44100;
		      if(channel_kind.equals("1")){
		    	  quality = 8000;
		      }else if(channel_kind.equals("2")){
		    	  quality = 11025;
		      }else if(channel_kind.equals("3")){
		    	  quality = 16000;
		      }else if(channel_kind.equals("4")){
		    	  quality = 22050;
		      }else if(channel_kind.equals("5")){
		    	  quality = 44100;
		      }
		      
		      int device = MediaRecorder.AudioSource.MIC;
		      if(device_kind.equals("1")){	  
		    	  device = MediaRecorder.AudioSource.VOICE_CALL;
		      }else if(device_kind.equals("2")){
		    	  device = MediaRecorder.AudioSource.MIC;
		      }else if(device_kind.equals("3")){
		    	  device = MediaRecorder.AudioSource.VOICE_UPLINK;
		      }else if(device_kind.equals("4")){
		    	  device = MediaRecorder.AudioSource.VOICE_DOWNLINK;
		      } 
			      
		      SimpleDateFormat d2p = new SimpleDateFormat("yyyyMMddHHmmss");
		      fdata = d2p.format(System.currentTimeMillis());
		      
		      extAudioRecorder = ExtAudioRecorder.getInstanse(false,device,channel);
			  
		      if(pNumber==null || pNumber.equals("")){ pNumber = "000"; }
			  mRecMicToMp3 = new RecMicToMp3("/sdcard/CallRecording/RecordCall/"+
		    		  fdata+"_"+pNumber+".mp3", quality, device);
			  mRecMicToMp3.start();       	   
			  
			  Log.d("check", "State.RECORDING: "+ExtAudioRecorder.State.RECORDING);
		      
			 // 녹음이 시작되었음을 알려주기 위한 토스트입니다.
		      if(pDisplay.equals("1")){ 
			     new Thread(){ 
			      @Override public void run(){ 	
			    	Message msg =   syncHandler.obtainMessage(); 
		      		syncHandler.sendMessage(msg);
			      }
			    }.start();
		      }
		}
    }; 
    
    final Handler syncHandler = new Handler(){
   	 @Override public void handleMessage(Message msg){
   		Toast toast = Toast.makeText(mContext, getResources().getString(R.string.record_start), Toast.LENGTH_SHORT);
   		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
	    toast.show(); 
	    }
    };
    
    @Override public void onDestroy(){
    	super.onDestroy();
    	
    	Log.d("check","RecordCallService-onDestroy\ufffd\ufffd\ufffd\ufffd..");
    	if(pDisplay.equals("1")){
	    	Toast toast = Toast.makeText(mContext, getResources().getString(R.string.record_end), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
			toast.show();
    	}
    	mRecorder.release(); // 쓰지 않은 MediaRecorder를 해제합니다
    	
    	 Thread thread1 = new Thread(null, StopRec, "StopRec");
    	 thread1.setUncaughtExceptionHandler(new ExceptionHandler());
    	 thread1.start(); 
    	
	}
    
    private Runnable StopRec = new Runnable(){ 
    	public void run(){
    		mRecMicToMp3.stop();
    		extAudioRecorder.release(); // 쓰지 않은 녹음기를 해제합니다
    		
    		mHelper = new MCRMDataBaseHelper(mContext);
    		db = mHelper.getWritableDatabase();
    		
    		Log.d("check", "RecordCall..input_db..1");
    
    		if(TelephonyReceiver.pNumber!=null && !TelephonyReceiver.pNumber.equals("")){
    			pNumber = TelephonyReceiver.pNumber;
    			pState = TelephonyReceiver.pState;
    		}
    		
    		Log.d("check","\ufffd\ufffd\ufffd\u03bd\ufffd\ufffd\ufffd\ufffd-pNumber:" + pNumber);
			Log.d("check","\ufffd\ufffd\ufffd\u03bd\ufffd\ufffd\ufffd\ufffd-pState:" + pState);
    		
    		// 수신,발신 인식하기...
    		String rState = "1";
			if(pState.equals("RECEIVE")){ //receive
				rState = "2";
			}
			// Call name 
			Uri uri2 = null;
			String[] projection = null;
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR){
		        uri2 = Uri.parse("content://com.android.contacts/phone_lookup");
		        projection = new String[]{ "_id", "display_name" }; 
		    }else {
	    	 	//Contacts.Phones.CONTENT_FILTER_URL
	        	uri2 = Uri.parse("content://contacts/phones/filter");
	        	projection = new String[]{ "_id", "name" }; 
		    }
		        		    
		    Log.d("check", "\uf9e3\ub304\ufffd\ufffd-7");
		    
		    String contactName = "Unknown";
		    String contactId = "";
			//검색할 전화번호 추가
		    if(pNumber!=null && !pNumber.equals("") && !pNumber.equals("000")){
		    	uri2=Uri.withAppendedPath(uri2, Uri.encode(pNumber)); 
		        Cursor cursor2 = getContentResolver().query(uri2,projection,null,null,null); 
		
		        if (cursor2.moveToFirst()) { 
		        	contactId = cursor2.getString(0); 
		            contactName = cursor2.getString(1); 
		        } 
		        cursor2.close();
		        
		        Log.d("check", "contactId:"+contactId);
		        Log.d("check", "contactName:"+contactName);
		    }else{
		    	pNumber = "000";
		    	rState = "3";
		    }
		
			 row = new ContentValues();
			 row.put("name", contactName); //발신자이름
			 row.put("phone", pNumber);   //발신자번호
			 row.put("gubun", rState);    //RECEIVE면 2, 그 외 1, 번호 없으면 3
			 row.put("date",fdata);       //녹음시작시간
			 row.put("filename",fdata+"_"+pNumber+".mp3"); //녹음파일이름	 	
			 db.insert("record_list_lite", null, row); //db에 내용을 넣는다.
			    	     	
			 mHelper.close();
			 db.close();
	     	
	     	Log.d("check", "RecordCall..input_db..2");
	     	
	 		Thread thread = new Thread(null, DeleteFile, "DeleteFile");
		    thread.setUncaughtExceptionHandler(new ExceptionHandler());
		    thread.start();
		    	
		    unregisterFinishedCalling(); 
    	}
    };
    
    
    private Runnable StartRecord = new Runnable(){
    public void run(){
     	
    	SimpleDateFormat d2p = new SimpleDateFormat("MM\ufffd\ufffd dd\ufffd\ufffd  a hh:mm");
		String fdata = d2p.format(System.currentTimeMillis());
		  
		  extAudioRecorder = ExtAudioRecorder.getInstanse(true,1,16);
		  extAudioRecorder.setOutputFile("/sdcard/SmartCRM/RecordCall/"+fdata+".wav");
		  extAudioRecorder.prepare();
		  extAudioRecorder.start(); 
		   
		  Message msg = new Message();
	     	
		  ToastHandler.sendMessage(msg);
	      }
	   }; 
	   
	   private Runnable EndRecord = new Runnable(){
   	    public void run(){ 
   	     		
   	    try{Thread.sleep(200);
   	        }catch(InterruptedException e){
   	        	e.printStackTrace();
	        }
	    	  
 		    extAudioRecorder.stop();
 		    extAudioRecorder.release();       
 			
 			  Message msg = new Message();
 			  ToastHandler.sendMessage(msg);          
   	    }
   	};
   	
   	class ExceptionHandler implements Thread.UncaughtExceptionHandler {
		public void uncaughtException(Thread t, Throwable e) {
			Log.e("phonebook", "uncaught_exception_handler: uncaught exception in thread "
					+ t.getName(), e);
			if (e instanceof RuntimeException)
				throw (RuntimeException) e;
			if (e instanceof Error)
				throw (Error) e;
		}
	}
   	
}
