package fragment;

import com.actionbarsherlock.app.SherlockFragment;

// 뒤로 가기 키를 직접 처리하는 화면 (MainActivity가 전달한다)
public abstract class BackHandledFragment extends SherlockFragment {

    public abstract String getTagText();

    public abstract boolean onBackPressed();
}
