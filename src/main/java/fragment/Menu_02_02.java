/*
 * Shows a three-row list and opens a Show_Html page for the tapped row in the content frame with a
 * back-stack entry, appending the row's subject to the action bar title. When Menu_02 opens it,
 * the captured base title already carries the subject of the row that opened it. onResume restores
 * that base after a page is popped. onBackPressed pops one entry when there is any and returns
 * true either way.
 */
package fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.jalsavio.android.callrecording3.R;
import com.jalsavio.android.callrecordinglite.MainActivity;

import common.ListAdapter;
import common.ListItem;

import java.util.ArrayList;

public class Menu_02_02 extends BackHandledFragment {

    /**
     * Base title captured in onCreate and restored in onResume.
     */
    String title;
    /**
     * Three rows whose positions match the three switch cases.
     */
    ArrayList<ListItem> aryItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = (String) getActionBar().getTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.list_basic_02,
                container, false);
        // Rebuilt on each view creation, so it never holds more than three rows.
        aryItem = new ArrayList<ListItem>();
        // Labels are added in display order; position 0 is the first label added.
        ListItem li = new ListItem(R.drawable.new_flag, "\ufffd\uc1f0\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
                R.drawable.empty);
        aryItem.add(li);

        ListItem li1 = new ListItem(R.drawable.new_flag,
                "\uf9de\ufffd\ufffd\ufffd\u6e72\uacd5\ufffd\u6e72\uacd7\ufffd\ufffd.\ufffd\ufffd\ufffd\ufffd\uf9de\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
                R.drawable.empty);
        aryItem.add(li1);


        ListItem li2 = new ListItem(R.drawable.new_flag,
                "\ufffd\uacd7\ufffd\ufffd\u6e72\uacd7\ufffd\ufffd.\u5bc3\uc38c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
                R.drawable.empty);
        aryItem.add(li2);

        // The adapter and the click handler share aryItem, so positions refer to the same rows.
        ListAdapter la = new ListAdapter(getActivity(), R.layout.list_cell_non_accessory, aryItem);

        ListView lv = (ListView) v.findViewById(R.id.list);

        lv.setAdapter(la);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                int p = position;
                SherlockFragment fragment1 = null;

                // Three cases for three rows; any other position leaves fragment1 null and only
                // logs.
                switch (p) {
                    case 0:
                        // Each case passes an empty first argument and its own page address to
                        // Show_Html.newInstance.
                        fragment1 = Show_Html.newInstance("", "http://m.school.example/html/0216.html");
                        break;
                    case 1:
                        fragment1 = Show_Html.newInstance("", "http://m.school.example/html/0215.html");
                        break;
                    case 2:
                        fragment1 = Show_Html.newInstance("", "http://m.school.example/html/0214.html");
                        break;
                }

                if (fragment1 != null) {
                    FragmentTransaction ft = getFragmentManager()
                            .beginTransaction();
                    // The page takes the place of whatever fragment is in content_frame.
                    ft.replace(R.id.content_frame, fragment1);

                    // Without this entry, popBackStack in onBackPressed would have nothing to
                    // return to.
                    ft.addToBackStack(null);

                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                    ft.commit();

                    // Runs before the scheduled commit executes, using the same position that
                    // chose the page.
                    appendSubTitle(aryItem.get(p).getSubject());

                } else {
                    // error in creating fragment
                    Log.e("MainActivity", "Error in creating fragment");
                }

            }
        });
        return v;
    }

    @Override
    public void onResume() {
        Log.v("appdebug", "title ::: " + title);
        // Writes back the base title, dropping the segment appended by the last tap.
        getActionBar().setTitle(title);
        super.onResume();
    }

    private ActionBar getActionBar() {
        // Fails with ClassCastException unless the host is MainActivity.
        return ((MainActivity) getActivity()).getSupportActionBar();
    }

    private void appendSubTitle(String subTitle) {
        // The title grows by one '>' segment per tap, e.g. "Menu>Sub" becomes "Menu>Sub>Item".
        getActionBar().setTitle(getActionBar().getTitle() + ">" + subTitle);
    }

    @Override
    public boolean onBackPressed() {
        // Pops one entry only when the stack is non-empty; the pop itself is asynchronous.
        if (getFragmentManager().getBackStackEntryCount() != 0) {
            getFragmentManager().popBackStack();
        }
        // True is returned whether or not anything was popped.
        return true;
    }

    @Override
    public String getTagText() {
        // Returns null.
        return null;
    }

}
