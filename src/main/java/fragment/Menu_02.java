/*
 * Shows a three-row submenu. Tapping a row replaces the content frame with one of two nested list
 * fragments or with a page from Show_Html, pushes the change onto the back stack and appends the
 * row's subject to the action bar title. The title captured at creation is restored on resume, so
 * coming back to this list removes the appended subject. onBackPressed pops one back-stack entry
 * when any exist and returns true in both cases.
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

public class Menu_02 extends BackHandledFragment {
    /**
     * Base title captured in onCreate and written back in onResume.
     */
    String title;
    /**
     * Row list whose positions line up one to one with the switch cases in the click handler.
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

        // Recreated with each view, so the list always holds exactly three rows.
        aryItem = new ArrayList<ListItem>();
        ListItem li = new ListItem(R.drawable.new_flag, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a9b\ufffd",
                R.drawable.empty);
        aryItem.add(li);

        ListItem li1 = new ListItem(R.drawable.new_flag, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u5a9b\ufffd",
                R.drawable.empty);
        aryItem.add(li1);

        ListItem li2 = new ListItem(R.drawable.new_flag,
                "\ufffd\uace0\ufffd\ufffd\ufffd\ufffd\ufffd\u03bd\ufffd\ufffd\u907a\ufffd", R.drawable.empty);
        aryItem.add(li2);

        ListAdapter la = new ListAdapter(getActivity(), R.layout.list_cell_non_accessory, aryItem);

        ListView lv = (ListView) v.findViewById(R.id.list);

        lv.setAdapter(la);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                int p = position;
                SherlockFragment fragment1 = null;

                // Positions 0 and 1 open Menu_02_01 and Menu_02_02, which capture the title in
                // their own onCreate. That runs after appendSubTitle below because commit is
                // asynchronous, so their base title already ends with this row's subject.
                switch (p) {
                    case 0:
                        fragment1 = new Menu_02_01();
                        break;
                    case 1:
                        fragment1 = new Menu_02_02();
                        break;
                    case 2:
                        // Position 2 goes straight to a page instead of a nested list.
                        fragment1 = Show_Html.newInstance("", "http://m.school.example/html/0217.html");
                        break;
                }

                if (fragment1 != null) {
                    FragmentTransaction ft = getFragmentManager()
                            .beginTransaction();
                    ft.replace(R.id.content_frame, fragment1);

                    // The back-stack entry is what onBackPressed later pops to return here.
                    ft.addToBackStack(null);

                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                    ft.commit();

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
        // Undoes the suffix added by appendSubTitle once a child fragment is popped and this one
        // resumes.
        getActionBar().setTitle(title);
        super.onResume();
    }

    private ActionBar getActionBar() {
        // The host must be MainActivity, or the cast throws.
        return ((MainActivity) getActivity()).getSupportActionBar();
    }

    private void appendSubTitle(String subTitle) {
        getActionBar().setTitle(getActionBar().getTitle() + ">" + subTitle);
    }


    @Override
    public String getTagText() {
        // Returns null; no tag text is supplied.
        return null;
    }

    @Override
    public boolean onBackPressed() {

        // Pops only when an entry exists; with an empty stack nothing changes, but true is still
        // returned.
        if (getFragmentManager().getBackStackEntryCount() != 0) {
            getFragmentManager().popBackStack();
        }
        return true;
    }

}
