/*
 * Runs XmlParser.parse off the main thread and hands its text to a callback on the main thread,
 * showing the optional progress bar while the work runs. The parser's address must be set before
 * execute, because doInBackground ignores its params and calls parse as is.
 */
package common;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

public class XmlParseTask extends AsyncTask<String, String, String>{
    
    private XmlParser parser;
    private ProgressBar progressbar;
    private HtmlParseCallback mCallback;
    
    public interface HtmlParseCallback{
        public void onRequestCompleted(String result);
    }

    public XmlParseTask(HtmlParseCallback callback, XmlParser mparser, ProgressBar progressbar) {
        this.mCallback = callback;
        this.parser = mparser;
        this.progressbar = progressbar;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();        
		if(progressbar != null && !progressbar.isShown()){
			progressbar.setVisibility(View.VISIBLE);
		}
    }    
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }        
    @Override
    protected String doInBackground(String... params) {
        String xmlresult = parser.parse();
        return xmlresult;
    }
    @Override
    protected void onPostExecute(String xmlresult) {
		// The isShown check hides the bar only when it is visible, and a null bar is skipped.
		if(progressbar != null && progressbar.isShown()){
			progressbar.setVisibility(View.GONE);
		}
        mCallback.onRequestCompleted(xmlresult);
    }
}
