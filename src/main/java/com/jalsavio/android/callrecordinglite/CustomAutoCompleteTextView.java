package com.jalsavio.android.callrecordinglite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.HashMap;

public class CustomAutoCompleteTextView extends AutoCompleteTextView {

	public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 선택한 제안(C.FAVORITES의 HashMap)의 검색어를 입력란에 넣는다
	@Override
	protected CharSequence convertSelectionToString(Object selectedItem) {
		if (selectedItem instanceof HashMap) {
			return ((HashMap<?, ?>) selectedItem).get(C.FAVORITE_KEY).toString();
		}
		return super.convertSelectionToString(selectedItem);
	}
}
