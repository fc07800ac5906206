/*
 * Shows a fixed list of seven icon-and-label rows and, when a row is tapped, opens a market
 * details page for the package tied to that row, showing a short toast if the launch fails.
 * onCreate saves the hosting MainActivity's action-bar title, appendSubTitle extends that title,
 * and onResume writes the saved value back, so any appended subtitle is dropped when the fragment
 * resumes. onCreateView builds the rows, binds them through ListAdapter, installs the click
 * handler and loads a 320 by 100 native ad into the adView container. The click switch's case
 * numbers must stay in step with the order rows are added to aryItem.
 */
package fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.jalsavio.android.callrecording3.R;
import com.jalsavio.android.callrecordinglite.MainActivity;

import common.ListAdapter;
import common.ListItem;

import java.util.ArrayList;

public class Menu_04 extends SherlockFragment{
    /**
     * Root view inflated in onCreateView; getGoogleBanner2 finds its ad view through this field,
     * so that method needs onCreateView to have run first.
     */
    View v;
    /**
     * Title as it stood in onCreate, before any subtitle was appended; onResume restores it.
     */
    String title;
    /**
     * Rows in display order; the list position passed to the click handler indexes straight into
     * this list.
     */
    ArrayList<ListItem> aryItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is already attached here, so getActionBar can cast it; a host that is not a
        // MainActivity makes the cast throw ClassCastException.
        title = (String) getActionBar().getTitle();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.list_basic_02, container, false);

        // A new list is built on every onCreateView, so coming back from the back stack recreates
        // the seven rows instead of adding duplicates.
        aryItem = new ArrayList<>();
        ListItem li = new ListItem(R.drawable.icon_flash, "Flash Light", R.drawable.empty);
        aryItem.add(li);
        ListItem li1 = new ListItem(R.drawable.icon_voice, "Voice Recorder  ", R.drawable.empty);
        aryItem.add(li1);
        ListItem li2 = new ListItem(R.drawable.icon_song,
                "\ufffd\uba83\ufffd\ufffd\u8adb\u2478\ufffd\ufffd\uba84\uac3c\u6e72\ufffd ", R.drawable.empty);
        aryItem.add(li2);
        ListItem li3 = new ListItem(R.drawable.icon_mlb, "MLB Master ", R.drawable.empty);
        aryItem.add(li3);
        ListItem li4 = new ListItem(R.drawable.icon_address,
                "\ufffd\ufffd\u4e8c\uc1f1\ufffd\ufffd \ufffd\ufffd\u6fe1\ufffd\uf9cf\ufffd \uf9e1\uc598\ub9b0 ",
                R.drawable.empty);
        aryItem.add(li4);
        ListItem li5 = new ListItem(R.drawable.icon_100, "Flash Alert ", R.drawable.empty);
        aryItem.add(li5);
        ListItem li6 = new ListItem(R.drawable.icon_news, "\ufffd\ub301\ufffd\u317c\ufffd\ufffd\u8e42\ufffd ",
                R.drawable.empty);
        aryItem.add(li6);

        // Each ListItem supplies a leading icon, a label and R.drawable.empty as its third
        // drawable, drawn with the no-accessory cell layout.
        ListAdapter la = new ListAdapter(getActivity(), R.layout.list_cell_non_accessory, aryItem);
        ListView lv = (ListView) v.findViewById(R.id.list);
        lv.setAdapter(la);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                SherlockFragment fragment = null;
                // p picks the switch case and is reused below by aryItem.get(p) for the subtitle;
                // positions 0 to 6 match the seven add calls in order, and any other value falls
                // to default.
                int p = position;
                switch (p) {

                    case 0:
                        // Each case builds an ACTION_VIEW intent for a market details URI; when no
                        // installed activity handles that scheme, startActivity throws
                        // ActivityNotFoundException and the catch shows a short toast instead of
                        // letting the fragment crash.
                        try {
                            Uri uri = Uri.parse("market://details?id=com.example.android.flashlight");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setData(uri);
                            startActivity(intent);
                        }catch(Exception e){
                            Toast.makeText(getActivity(), "\ufffd\ub300\ufffd\ufffd\ufffd\u317d\ufffd\ufffd Play\ufffd\u317d\ufffd\ufffd\ufffd\ub301\ufffd\ufffd\ufffd\ufffd \uf9de\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\uacd7\ufffd\ub304\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u2478\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        try {
                            Uri uri = Uri.parse("market://details?id=com.example.android.voicerecordinglite");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setData(uri);
                            startActivity(intent);
                        }catch(Exception e){
                            Toast.makeText(getActivity(), "\ufffd\ub300\ufffd\ufffd\ufffd\u317d\ufffd\ufffd Play\ufffd\u317d\ufffd\ufffd\ufffd\ub301\ufffd\ufffd\ufffd\ufffd \uf9de\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\uacd7\ufffd\ub304\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u2478\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        try {
                            Uri uri = Uri.parse("market://details?id=com.example.android.searchsong");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setData(uri);
                            startActivity(intent);
                        }catch(Exception e){
                            Toast.makeText(getActivity(), "\ufffd\ub300\ufffd\ufffd\ufffd\u317d\ufffd\ufffd Play\ufffd\u317d\ufffd\ufffd\ufffd\ub301\ufffd\ufffd\ufffd\ufffd \uf9de\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\uacd7\ufffd\ub304\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u2478\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        try {
                            Uri uri = Uri.parse("market://details?id=com.example.android.mlbmaster");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setData(uri);
                            startActivity(intent);
                        }catch(Exception e){
                            Toast.makeText(getActivity(), "\ufffd\ub300\ufffd\ufffd\ufffd\u317d\ufffd\ufffd Play\ufffd\u317d\ufffd\ufffd\ufffd\ub301\ufffd\ufffd\ufffd\ufffd \uf9de\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\uacd7\ufffd\ub304\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u2478\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4:
                        try {
                            Uri uri = Uri.parse("market://details?id=com.example.android.address");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setData(uri);
                            startActivity(intent);
                        }catch(Exception e){
                            Toast.makeText(getActivity(), "\ufffd\ub300\ufffd\ufffd\ufffd\u317d\ufffd\ufffd Play\ufffd\u317d\ufffd\ufffd\ufffd\ub301\ufffd\ufffd\ufffd\ufffd \uf9de\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\uacd7\ufffd\ub304\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u2478\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                        }
                        break;


                    case 5:
                        try {
                            Uri uri = Uri.parse("market://details?id=com.example.android.callflicker");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setData(uri);
                            startActivity(intent);
                        }catch(Exception e){
                            Toast.makeText(getActivity(), "\ufffd\ub300\ufffd\ufffd\ufffd\u317d\ufffd\ufffd Play\ufffd\u317d\ufffd\ufffd\ufffd\ub301\ufffd\ufffd\ufffd\ufffd \uf9de\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\uacd7\ufffd\ub304\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u2478\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 6:
                        try {
                            Uri uri = Uri.parse("market://details?id=com.example.android.newsmaster");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setData(uri);
                            startActivity(intent);
                        }catch(Exception e){
                            Toast.makeText(getActivity(), "\ufffd\ub300\ufffd\ufffd\ufffd\u317d\ufffd\ufffd Play\ufffd\u317d\ufffd\ufffd\ufffd\ub301\ufffd\ufffd\ufffd\ufffd \uf9de\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\uacd7\ufffd\ub304\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\u2478\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    default:
                        break;
                }
                // The transaction runs only when a case has set fragment: it swaps content_frame,
                // records a back-stack entry and appends the row label to the title; otherwise the
                // error is logged.
                if (fragment != null) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.content_frame, fragment);
                    // A null back-stack name still lets the back button undo this replace, after
                    // which onResume resets the title.
                    ft.addToBackStack(null);
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.commit();
                    // For example, a saved title of "Menu" and row 3 give "Menu>MLB Master ",
                    // trailing space included.
                    appendSubTitle(aryItem.get(p).getSubject());
                } else {
                    // error in creating fragment
                    Log.e("MainActivity", "Error in creating fragment");
                }
            }
        });
        // Focusable in touch mode plus requestFocus lets the root view take focus even while the
        // device is in touch mode.
        v.setFocusableInTouchMode(true);
        v.requestFocus();

        // R.id.adView is treated as a LinearLayout container here; the ad view itself is created
        // in code and added to it.
        LinearLayout nativeContainer = (LinearLayout) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        final NativeExpressAdView admobNative = new NativeExpressAdView(getActivity());
        // AdSize takes width and height in density-independent pixels, so the ad keeps the same
        // physical size across screen densities.
        admobNative.setAdSize(new AdSize(320, 100));
        admobNative.setAdUnitId(ADMOB_NATIVE_UNIT_ID);
        nativeContainer.addView(admobNative);

        // loadAd returns at once and fills the view later, so onCreateView hands back v before any
        // ad has arrived.
        admobNative.loadAd(adRequest);

        return v;
    }

    private static final String ADMOB_NATIVE_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Loads a banner into the AdView found at R.id.mainLayout, registering the emulator and one
     * named device as test devices; it dereferences v, so calling it before onCreateView throws
     * NullPointerException.
     */
    private void getGoogleBanner2(){
        AdView adView = (AdView) v.findViewById(R.id.mainLayout);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("TEST_DEVICE_ID")
                .build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        // Logs the saved title at verbose level before it is restored.
        Log.v("ronan", "title ::: " + title);
        getActionBar().setTitle(title);
        super.onResume();
    }

    private ActionBar getActionBar() {
        // The cast ties this fragment to MainActivity; getActivity returns null once the fragment
        // is detached, and the call then throws NullPointerException.
        return ((MainActivity) getActivity()).getSupportActionBar();
    }

    private void appendSubTitle(String subTitle){
        // Each call appends ">" plus the label to the current title, so repeated calls nest, as in
        // "Menu>A>B", until onResume restores the saved title.
        getActionBar().setTitle(getActionBar().getTitle()+">"+subTitle);
    }
}
