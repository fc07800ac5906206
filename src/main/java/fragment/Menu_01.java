/*
 * Shows a seven-row menu list. When a row is tapped, the fragment in the content frame is replaced
 * by a page built by Show_Html for that row, and the change is pushed onto the back stack. The
 * action bar title is captured in onCreate. After each navigation it is extended with '>' and the
 * tapped row's subject, and onResume restores the captured value, so returning to this list drops
 * the suffix. The click handler uses the same position to pick both the page and the subject, so
 * the row order in aryItem must match the switch cases. The root view also requests focus so that
 * its key listener can intercept the back key.
 */
package fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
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

public class Menu_01 extends SherlockFragment {

    /**
     * Action bar title as it stood when this fragment was created; onResume writes it back to undo
     * any subtitle added by a row tap.
     */
    String title;
    /**
     * Rows shown in the list; each row's index is also its switch case in the click handler and
     * the source of the subtitle that gets appended.
     */
    ArrayList<ListItem> aryItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the title was changed before this fragment was created, the captured value includes
        // that change; the cast requires the title to be a String instance.
        title = (String) getActionBar().getTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.list_basic_02,
                container, false);

        // Rebuilt on every view creation, so a view recreated after a back-stack pop gets exactly
        // seven rows rather than adding to an old list.
        aryItem = new ArrayList<ListItem>();
        // Every row shares the same leading and trailing drawables and differs only in its label;
        // the add order fixes each label's position.
        ListItem li = new ListItem(R.drawable.new_flag,
                "\ufffd\u317b\u2530\ufffd\ub300\ufffd\ufffd\u6028\uc1f0\ufffd\ufffd\ufffd", R.drawable.empty);
        aryItem.add(li);
        ListItem li1 = new ListItem(R.drawable.new_flag, "\ufffd\uace0\ufffd\ufffd", R.drawable.empty);
        aryItem.add(li1);
        ListItem li2 = new ListItem(R.drawable.new_flag, "\ufffd\ufffd\u63f4\ufffd\ufffd\ufffd\ufffd\ufffd",
                R.drawable.empty);
        aryItem.add(li2);
        ListItem li3 = new ListItem(R.drawable.new_flag, "\u73e5\ufffd\ufffd\ufffd", R.drawable.empty);
        aryItem.add(li3);
        ListItem li4 = new ListItem(R.drawable.new_flag, "\uf9ce\ufffd\ufffd\uba84\ufffd", R.drawable.empty);
        aryItem.add(li4);
        ListItem li5 = new ListItem(R.drawable.new_flag, "\ufffd\ufffd\ufffd\ufffd\u6e72\uaccc\ub384", R.drawable.empty);
        aryItem.add(li5);
        ListItem li6 = new ListItem(R.drawable.new_flag, "\ufffd\ufffd\ufffd\ufffd\u8e30\ufffd\ufffd\ufffd",
                R.drawable.empty);
        aryItem.add(li6);

        // The adapter binds the aryItem rows into list_cell_non_accessory cells.
        ListAdapter la = new ListAdapter(getActivity(), R.layout.list_cell_non_accessory, aryItem);

        ListView lv = (ListView) v.findViewById(R.id.list);

        lv.setAdapter(la);
        // A tap is resolved by its position alone; the id argument is never read.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                int p = position;
                SherlockFragment fragment1 = null;

                // Positions 0 through 6 each map to one page; a position with no case leaves
                // fragment1 null and falls through to the logging branch.
                switch (p) {

                    case 0:
                        // Each case passes an empty first argument and a different page address to
                        // Show_Html.newInstance.
                        fragment1 = Show_Html.newInstance("",
                                "http://m.school.example/html/0101.html");
                        break;
                    case 1:
                        fragment1 = Show_Html.newInstance("",
                                "http://m.school.example/html/0102.html");
                        break;
                    case 2:
                        fragment1 = Show_Html.newInstance("",
                                "http://m.school.example/html/0103.html");
                        break;
                    case 3:
                        fragment1 = Show_Html.newInstance("",
                                "http://m.school.example/html/0104.html");
                        break;
                    case 4:
                        fragment1 = Show_Html.newInstance("",
                                "http://m.school.example/html/0105.html");
                        break;
                    case 5:
                        fragment1 = Show_Html.newInstance("",
                                "http://m.school.example/html/0106.html");
                        break;
                    case 6:
                        fragment1 = Show_Html.newInstance("",
                                "http://m.school.example/html/0107.html");
                        break;
                }

                if (fragment1 != null) {
                    FragmentTransaction ft = getFragmentManager()
                            .beginTransaction();
                    // Puts the page into content_frame in the host activity's layout, removing
                    // whichever fragment was there.
                    ft.replace(R.id.content_frame, fragment1);

                    // Recording the replace on the back stack lets a pop bring the previous
                    // fragment back; without it there would be no way to return to it.
                    ft.addToBackStack(null);

                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

                    // commit only schedules the transaction, so the title change below happens
                    // before the page fragment is actually created.
                    ft.commit();

                    // Reads the subject from the same position that chose the page, so both stay
                    // consistent only while the add order and the cases match.
                    appendSubTitle(aryItem.get(p).getSubject());
                } else {
                    // error in creating fragment
                    Log.e("MainActivity", "Error in creating fragment");
                }

            }
        });

        // The view must be focusable in touch mode and hold focus, or key events would not reach
        // the listener set below.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        // Consume the back key while this view has focus
        v.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                Log.i("appdebug", "keyCode: " + keyCode);
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.i("appdebug", "onKey Back listener is working!!!");
                    // The event action is not checked, so both the down and the up event of the
                    // back key are consumed while this view has focus.
                    return true;
                }
                // Any other key returns false, so normal handling continues.
                return false;
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        Log.v("appdebug", "title ::: " + title);
        // Restores the title captured in onCreate, which removes the '>' subject appended by a tap
        // once this list resumes after a pop.
        getActionBar().setTitle(title);
        super.onResume();
    }

    private ActionBar getActionBar() {
        // Requires the host activity to be MainActivity; any other host fails the cast with
        // ClassCastException.
        return ((MainActivity) getActivity()).getSupportActionBar();
    }

    private void appendSubTitle(String subTitle) {
        // Appends to the live title with no spaces, e.g. "Menu" plus subject "Intro" becomes
        // "Menu>Intro".
        getActionBar().setTitle(getActionBar().getTitle() + ">" + subTitle);
    }

}
