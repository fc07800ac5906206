package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragment;
import com.jalsavio.android.callrecording3.R;

import common.XmlParseTask;
import common.XmlParser;

// url의 페이지를 XmlParser로 받아 고친 HTML을 WebView에 보여준다
public class Show_Html extends SherlockFragment {

    private static final String ARG_URL = "url";

    public static Show_Html newInstance(String title, String url) {
        Show_Html fragment = new Show_Html();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.show_html, container, false);
        final String url = getArguments().getString(ARG_URL);
        final WebView web = (WebView) v.findViewById(R.id.web);
        ProgressBar progressbar = (ProgressBar) v.findViewById(R.id.showweb_progressbar);

        XmlParser parser = new XmlParser();
        parser.setUrl(url);
        new XmlParseTask(new XmlParseTask.HtmlParseCallback() {
            public void onRequestCompleted(String result) {
                web.loadDataWithBaseURL(url, result, "text/html", "utf-8", null);
            }
        }, parser, progressbar).execute();

        return v;
    }
}
