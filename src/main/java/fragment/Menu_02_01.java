/*
 * Shows a thirteen-row list and opens a Show_Html page for the tapped row in the content frame,
 * recording the change on the back stack. When Menu_02 opens this fragment, it appends its row
 * subject before the commit runs, so the title captured in onCreate already includes that subject.
 * Each tap here appends another '>' segment, and onResume restores the captured title. The click
 * handler reads both the page and the subject by the same position, so the thirteen add calls and
 * the thirteen switch cases must stay in the same order. Back presses pop one entry when the stack
 * is not empty.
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

public class Menu_02_01 extends BackHandledFragment {

    /**
     * Base title for this level, e.g. "Menu>Sub" when Menu_02 appended the subject "Sub" before
     * this fragment was created.
     */
    String title;
    /**
     * Holds all thirteen rows; positions 0 to 12 correspond one to one with the switch cases.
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

        // The inflated layout must contain a ListView with id list, which is looked up below.
        View v = inflater.inflate(R.layout.list_basic_02,
                container, false);
        // A new list on every onCreateView, so a view recreated after a back-stack pop starts
        // again from exactly thirteen rows.
        aryItem = new ArrayList<ListItem>();
        // Only the label differs from row to row. Inserting a row means adding a matching switch
        // case and shifting every case after it.
        ListItem li = new ListItem(R.drawable.new_flag, "\u6e72\uaccc\ufffd\u6028\ub4ef\ufffd\ufffd\u6028\ufffd",
                R.drawable.empty);
        aryItem.add(li);

        ListItem li1 = new ListItem(R.drawable.new_flag,
                "\u6e72\uaccc\ufffd\ufffd\u317a\ufffd\u6028\ub4ef\ufffd\ufffd\u6028\ufffd", R.drawable.empty);
        aryItem.add(li1);

        ListItem li2 = new ListItem(R.drawable.new_flag,
                "\uf9ce\ufffd\u79fb\ub304\ufffd\uba83\ufffd\ufffd\ufffd\ufffd\u317a\ub0ac\ufffd\ufffd\u6028\ufffd",
                R.drawable.empty);
        aryItem.add(li2);

        ListItem li3 = new ListItem(R.drawable.new_flag, "\ufffd\ufffd\ufffd\ufffd\u6028\ub4ef\ufffd\ufffd\u907a\ufffd",
                R.drawable.empty);
        aryItem.add(li3);

        ListItem li4 = new ListItem(R.drawable.new_flag,
                "\u800c\ub304\ufffd\u2466\ufffd\uaccc\ub0ac\ufffd\ufffd\u907a\ufffd", R.drawable.empty);
        aryItem.add(li4);

        ListItem li5 = new ListItem(R.drawable.new_flag, "\u5bc3\ufffd\ufffd\ufffd\u6028\ub4ef\ufffd\ufffd\u907a\ufffd",
                R.drawable.empty);
        aryItem.add(li5);

        ListItem li6 = new ListItem(R.drawable.new_flag,
                "\ufffd\ufffd\ufffd\ufffd\ufffd\u0448\ub0ac\ufffd\ufffd\u6028\ufffd", R.drawable.empty);
        aryItem.add(li6);

        ListItem li7 = new ListItem(R.drawable.new_flag,
                "\ufffd\ufffd\uf9cf\ufffd\ufffd\ufffd\ufffd\ufffd\u6028\ub4ef\ufffd\ufffd\u6028\ufffd",
                R.drawable.empty);
        aryItem.add(li7);

        ListItem li8 = new ListItem(R.drawable.new_flag, "\ufffd\ufffd\ufffd\ufffd\ufffd\uba85\ufffd\ufffd\u907a\ufffd",
                R.drawable.empty);
        aryItem.add(li8);

        ListItem li9 = new ListItem(R.drawable.new_flag,
                "\ufffd\ufffd\ufffd\ufffd-\u613f\ufffd\u6028\ub4ef\ufffd\ufffd\u6028\ufffd", R.drawable.empty);
        aryItem.add(li9);

        ListItem li10 = new ListItem(R.drawable.new_flag,
                "\ufffd\ufffd\ufffd\ufffd\uf9de\ufffd\ufffd\ufffd\u6e72\uaccc\ub0ac\ufffd\ufffd\u6028\ufffd",
                R.drawable.empty);
        aryItem.add(li10);

        ListItem li11 = new ListItem(R.drawable.new_flag, "\u5bc3\uc38c\ufffd\ufffd\ufffd\ufffd\u907a\ufffd",
                R.drawable.empty);
        aryItem.add(li11);

        ListItem li12 = new ListItem(R.drawable.new_flag,
                "\uf9de\ufffd\ufffd\ufffd\ufffd\ub4ef\ufffd\u247a\ufffd\ufffd\u907a\ufffd", R.drawable.empty);
        aryItem.add(li12);

        // The adapter reads from aryItem, so the click position indexes that same list.
        ListAdapter la = new ListAdapter(getActivity(), R.layout.list_cell_non_accessory, aryItem);

        ListView lv = (ListView) v.findViewById(R.id.list);

        lv.setAdapter(la);
        // The handler is attached after the adapter, so every tap position refers to a row already
        // present.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                int p = position;
                SherlockFragment fragment1 = null;

                // Cases cover 0 to 12, one per row; any position beyond them leaves fragment1 null
                // and only logs an error.
                switch (p) {
                    case 0:
                        // Every case calls Show_Html.newInstance with an empty first argument and
                        // varies only the page address.
                        fragment1 = Show_Html.newInstance("", "http://m.school.example/html/0201.html");
                        break;
                    case 1:
                        fragment1 = Show_Html.newInstance("", "http://m.school.example/html/0202.html");
                        break;
                    case 2:
                        fragment1 = Show_Html.newInstance("", "http://m.school.example/html/0203.html");
                        break;
                    case 3:
                        fragment1 = Show_Html.newInstance("", "http://m.school.example/html/0204.html");
                        break;
                    case 4:
                        fragment1 = Show_Html.newInstance("", "http://m.school.example/html/0205.html");
                        break;
                    case 5:
                        fragment1 = Show_Html.newInstance("", "http://m.school.example/html/0206.html");
                        break;
                    case 6:
                        fragment1 = Show_Html.newInstance("", "http://m.school.example/html/0207.html");
                        break;
                    case 7:
                        fragment1 = Show_Html.newInstance("", "http://m.school.example/html/0208.html");
                        break;
                    case 8:
                        fragment1 = Show_Html.newInstance("", "http://m.school.example/html/0209.html");
                        break;
                    case 9:
                        fragment1 = Show_Html.newInstance("", "http://m.school.example/html/0210.html");
                        break;
                    case 10:
                        fragment1 = Show_Html.newInstance("", "http://m.school.example/html/0211.html");
                        break;
                    case 11:
                        fragment1 = Show_Html.newInstance("", "http://m.school.example/html/0212.html");
                        break;
                    case 12:
                        fragment1 = Show_Html.newInstance("", "http://m.school.example/html/0213.html");
                        break;
                }

                // The null branch is reached only by a position with no case.
                if (fragment1 != null) {
                    FragmentTransaction ft = getFragmentManager()
                            .beginTransaction();
                    // Puts the page into content_frame, removing whichever fragment was there.
                    ft.replace(R.id.content_frame, fragment1);

                    // This entry is what popBackStack in onBackPressed removes to bring the
                    // previous fragment back.
                    ft.addToBackStack(null);

                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                    // The transaction runs later on the main thread, not during this call.
                    ft.commit();

                    // Runs before the page fragment is created. With base "Menu>Sub" and subject
                    // "Rules", the title becomes "Menu>Sub>Rules".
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
        // Restores the base title, so in the example above "Rules" disappears when the page is
        // popped and this list resumes.
        getActionBar().setTitle(title);
        super.onResume();
    }

    private ActionBar getActionBar() {
        // Requires MainActivity as host; any other activity fails the cast.
        return ((MainActivity) getActivity()).getSupportActionBar();
    }

    private void appendSubTitle(String subTitle) {
        // Concatenates the current title, a '>' separator with no spaces and the subject.
        getActionBar().setTitle(getActionBar().getTitle() + ">" + subTitle);
    }

    @Override
    public boolean onBackPressed() {
        // A non-empty stack loses only its top entry; popBackStack is asynchronous, so the pop
        // takes effect after this method returns.
        if (getFragmentManager().getBackStackEntryCount() != 0) {
            getFragmentManager().popBackStack();
        }
        // True is returned even when nothing was popped.
        return true;
    }

    @Override
    public String getTagText() {
        // Returns null.
        return null;
    }

}
