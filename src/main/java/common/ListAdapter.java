package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavio.android.callrecording3.R;

import java.util.ArrayList;

/**
 * Binds each ListItem's icon and subject into one row; it keeps the caller's list, so later
 * changes to that list show up after notifyDataSetChanged.
 */
public class ListAdapter extends BaseAdapter {
	
	//Context : 시스템 서비스 등에 접근하기 위해 사용한다.
	Context context;
	
	//리스트에 표시할 항목들
	ArrayList<ListItem> arylst;
	
	//inflater : 뷰 객체를 생성하는 일을 한다.
	LayoutInflater Inflater;
	
	//커스터마이징 - view 를 사용하는 영역
	int layout;
	
	public ListAdapter(Context cont, int pLayout, ArrayList<ListItem> pAry){
		
	//context의 외부 입력값을 읽은후 내부 context 변수로 복사 나중에 사용한다.	      
	context = cont;
	
	arylst = pAry;
	layout = pLayout;
        
	// Fetched once here, so context must be non-null when the adapter is built.
	Inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  		
	}


	// listview 의 몇개의 항목이 출력되어야 할 지 여부를 찾아 정한다.
	@Override
	public int getCount() {  	
		return arylst.size();
	}

	@Override
	public long getItemId(int position) {  	
	// The position doubles as the id, so an item's id changes when items before it are added or
	// removed.
	return position;
	}

	@Override
	public Object getItem(int position) {  	
	return arylst.get(position);
	}
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent){

		int p = position;
  		// A recycled row is reused as is; a new one is inflated only when none is given, with
  		// attachToRoot false because the ListView attaches it.
  		if(convertView == null){
  			convertView =  Inflater.inflate(layout,parent,false);
  		}   
   
  		// The given layout must contain both of these ids; otherwise findViewById returns null and
  		// the set calls throw.
  		ImageView img = (ImageView) convertView.findViewById(R.id.list_cell_non_accessory_image);
  		img.setImageResource(arylst.get(p).getIcon());
  		TextView txt = (TextView) convertView.findViewById(R.id.list_cell_non_accessory_text);
  		txt.setText(arylst.get(p).getSubject());
  	return convertView;         
  	}    
}
