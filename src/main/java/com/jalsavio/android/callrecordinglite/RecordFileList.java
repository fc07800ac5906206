package com.jalsavio.android.callrecordinglite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsavio.android.callrecording3.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class RecordFileList extends Activity {
	private static final int DIALOG_BLANK_MESSAGE = 1;
	
	Context context;
	
	Handler handler;
    ProgressBar progressbar;
    MyRecordAdapter MyRecordAdapter_2;
    ListView MyList;

    ArrayList<RecordFileItem> arItem = new ArrayList<RecordFileItem>();;  // DTO항목 배열객체 
	ArrayList<RecordFileItem> arSearchItem = new ArrayList<RecordFileItem>();;

	int SearchFlag;
	
	private String recordfilepath = "/sdcard/Call";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recordfilelist);
        
        context = RecordFileList.this.getBaseContext();
        
        progressbar = (ProgressBar)findViewById(R.id.showweb_progressbar);
      
        MyRecordAdapter_2 = new MyRecordAdapter(this,R.layout.recordfilelistcontents, arItem);  
        
        MyList = (ListView)findViewById(R.id.recordlist);
		MyList.setAdapter(MyRecordAdapter_2);
        MyList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        MyList.setTextFilterEnabled(true);
        MyList.setDivider(null);
  
        handler = new Handler();
         
        progressbar.setVisibility(View.VISIBLE);
           
        Thread thread = new Thread(null, AllSearch, "AllSearch");
        thread.setUncaughtExceptionHandler(new ExceptionHandler());
        thread.start();
        
    }

	// resource를 free 시킴 
    @Override protected void onDestroy() {
   	 System.gc();
   	 super.onDestroy();
    }
    
    private Runnable AllSearch = new Runnable(){
    public void run(){
     	         
    	try{
    		Thread.sleep(200);
    	}catch(InterruptedException e){
    		e.printStackTrace();
    	}
    		
    	    AllSearchFlag();
    		
    	}
    };
    
    private void AllSearchFlag() {
   	     getFileData(); 
   	     handler.post(doUpdateGUI);
    }
    
    private Runnable doUpdateGUI = new Runnable() {
        public void run() {
            Log.d("sprm", "updateGUI");
            updateGUI();
        }
    };
    
    private void updateGUI(){
   	    progressbar.setVisibility(View.GONE);
        MyRecordAdapter_2.notifyDataSetChanged();
        Log.d("sprm", "\ufffd\ub300\ufffd\ufffd\ufffd\ufffd \uf9e3\ub301\ufffd\uba84\ufffd");
    }
    
    private void getFileData(){
    	final ArrayList<RecordFileItem> items = new ArrayList<RecordFileItem>();
  		
    	// call recording             
        File file;
        File f = new File(recordfilepath);
        File[] files = f.listFiles();
        if (files == null) return;
         
        Log.e("check", "화일수: "+(files.length));
         
        for (int i = files.length-1; i>=0; i--){
        	file= files[i];
        	String filesize = readableFileSize(file.length());
  		        items.add(new RecordFileItem(file.getName(), filesize, file.getPath(), 0));
  		}
        // 목록(adapter) 데이터는 UI 쓰레드에서 바꾼다
        handler.post(new Runnable() {
            public void run() {
                arItem.clear();
                arItem.addAll(items);
                MyRecordAdapter_2.notifyDataSetChanged();
            }
        });
	}
	  
    private String readableFileSize(long size) {
    	if(size <= 0) return "0";
    	final String[] units = new String[] { " bytes", " KB", " MB", " GB", " TB" };
   	    int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
   	    return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
	
    @Override
	   protected Dialog onCreateDialog(int id) {
	      Dialog dialog;
	      switch(id) {
	      
	      case DIALOG_BLANK_MESSAGE:
	    	  String str = "\u5bc3\ufffd\ufffd\ufffd\ufffd\ub300\ufffd\ufffd \ufffd\ufffd\ufffd\u03bd\ufffd\ufffd\ufffd\uba84\ufffd\ufffd.";
	    	  dialog = new AlertDialog.Builder(RecordFileList.this)
	    	  .setIcon(R.drawable.dialog_icon)
	    	  .setTitle("\ufffd\ufffd\u7531\ufffd")
	    	  .setMessage(str)
	    	  .setPositiveButton("\ufffd\ufffd \ufffd\ufffd", new DialogInterface.OnClickListener() {
	    		  public void onClick(DialogInterface dialog, int whichButton) {
	    			  
	    		  }
	    	  })
	    	  .create();
	    	  break;
	    
	      default:
	         dialog = super.onCreateDialog(id);
	         break;
	         }
	         return dialog;
	   }
	  
	 class RecordFileItem
	    {
	    	String fName;
	    	String fSize;
	    	String fPath;
	    	int selected;
	    	
	    	public RecordFileItem(String _fName, String _fSize, String _fPath, int _selected){
				this.fName = _fName;
				this.fSize = _fSize;
				this.fPath = _fPath;
				this.selected = _selected;
			}
	    }
	
	 class MyRecordAdapter extends BaseAdapter{
		 	LayoutInflater Inflater;
		    Context maincon;
			ArrayList<RecordFileItem> arSrc;
			int layout;
			String url;
			int poss;
			
			public MyRecordAdapter(Context context, int alayout, ArrayList<RecordFileItem> aarSrc){
				
				maincon = context;
				Inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				arSrc = aarSrc;
				layout = alayout;
			}
			
			public int getCount() {
				   return arSrc.size();
			}

			public Object getItem(int position) {
				   return arSrc.get(position);
			}

			public long getItemId(int position) {
				   return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				   final int pos = position;
				   if(convertView==null){
				    convertView = Inflater.inflate(layout, parent, false);
				   }
				   
				   TextView txt1 = (TextView) convertView.findViewById(R.id.content1);
				   TextView txt2 = (TextView) convertView.findViewById(R.id.content2);
				   txt2.setTextSize(12);
				   txt2.setText(arSrc.get(pos).fSize);
				   txt1.setText(arSrc.get(pos).fName);
				   
				   RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.pbR);
				   rl.setOnClickListener(new View.OnClickListener() {
				   public void onClick(View v) {
					   Intent intent = new Intent(Intent.ACTION_VIEW);
					   
					   File file = new File(arSrc.get(pos).fPath);
					   intent.setDataAndType(Uri.fromFile(file),"audio/*");
					   
					   startActivity(intent);
					
				   }});
			
			return convertView;
		}
			
	}
	  
	class ExceptionHandler implements Thread.UncaughtExceptionHandler {
			public void uncaughtException(Thread t, Throwable e) {
				Log.e("phonebook", "uncaught_exception_handler: uncaught exception in thread " + t.getName(), e);
				if(e instanceof RuntimeException)
					throw (RuntimeException)e;
				if(e instanceof Error)
					throw (Error)e;
			}
	}
		
}
