/*
 * Downloads a page from the address given to setUrl, rewrites each line, saves the rewritten page
 * to a file on external storage, and returns the rewritten text minus a fixed block of lines.
 * Rewriting turns root-relative src and href values into absolute ones on a fixed host, inserts
 * font tags after certain opening tags, and sizes two specific images. A failure before reading
 * begins, or an IOException while reading or writing, yields an empty string.
 */
package common;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class XmlParser {

    private String url;

    public void setUrl(String url)
    {
        this.url = url;
    }
    public String parse()
    {


		StringBuffer sb = new StringBuffer();
		try {
    		// If the address is malformed, htmlurl stays null and openConnection throws a
    		// NullPointerException, which the outer catch handles, giving an empty result.
    		URL htmlurl = null;
    		try {
    			htmlurl = new URL(url);
    		} catch (MalformedURLException e) {
    			e.printStackTrace();
    		}

    		HttpURLConnection conn = null;
    		try {
    			conn = (HttpURLConnection) htmlurl.openConnection();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
            
            if( conn != null ){
            	conn.setConnectTimeout(10000);
            	conn.setUseCaches(false);
            	// Starts at 0, so a failed getResponseCode fails the 200 check and nothing is
            	// read.
            	int responseCode = 0;
            	try {
            		responseCode = conn.getResponseCode();
            	} catch (IOException e) {
            		e.printStackTrace();
            	}

    			// 응답 내용을 파일로 저장하고 수정된 내용을 돌려준다
            	if( responseCode == 200 ){
            		InputStream in = conn.getInputStream();

    				// Every call overwrites the same fixed-name file, so only the latest page is
    				// kept there.
    				String SD_path = Environment.getExternalStorageDirectory()
    						.getAbsolutePath();
    				SD_path = SD_path + "/ktgn_html.xml";
    				
    				BufferedWriter writer;
    				try {
    					writer = new BufferedWriter(
    							new FileWriter(SD_path));

    					BufferedReader rd = new BufferedReader(
    							new InputStreamReader(in, "utf-8"));
    					String line;
    					int i=0;
    					while ((line = rd.readLine()) != null) {
    						i++;

    						// readLine strips line endings, so one is added back before writing
    						// and appending.
    						line += "\n";
    						
    						// 현재 페이지에 배치된 이미지와 링크의 경로를 수정한다.
    						line = line.replace("src=\"/", "src=\"" + "http://m.school-portal.example/");
    						line = line.replace("href=\"/", "href=\"" + "http://m.school-portal.example/");
    						
    						// h5태그(첫번째)의 폰트 사이즈 조정
    						line = line.replace("<h5 class=\"item\">", "<h5 class=\"item\"><font size=\"4px\">");
    						// li태그(home)의 폰트 사이즈 조정 
    						line = line.replace("<li class=\"home\">", "<li class=\"home\"><font size=\"4px\">");
    						// li태그(current)의 폰트 사이즈 조정 
    						line = line.replace("<li class=\"current\">", "<li class=\"current\"><font size=\"4px\">");
    						// li태그(기본)의 폰트 사이즈 조정 
    						line = line.replace("<li>", "<li><font size=\"4px\">");    						
    						// li태그(current minus)의 폰트 사이즈 조정 
    						line = line.replace("<li class=\"current minus\">", "<li class=\"current minus\"><font size=\"4px\">");
    						// h6태그(subitem)의 폰트 사이즈 조정
    						line = line.replace("<h6 class=\"subitem\">", "<h6 class=\"subitem\"><font size=\"4px\">");
    						// td태그(date)의 폰트 사이즈 조정
    						line = line.replace("<td class=\"date\">", "<td class=\"date\"><font size=\"4px\">");
    						// td태그(event)의 폰트 사이즈 조정
    						line = line.replace("<td class=\"event\">", "<td class=\"event\"><font size=\"4px\">");
    						// div태그(outline)의 폰트 사이즈 조정
    						line = line.replace("<div class=\"outline\">", "<div class=\"outline\"><font size=\"4px\">");
    						// td태그(first gray bold l16)의 폰트 사이즈 조정
    						line = line.replace("<td class=\"first gray bold l16\">", "<td class=\"first gray bold l16\"><font size=\"3px\">");
    						// td태그(기본)의 폰트 사이즈 조정
    						line = line.replace("<td>", "<td><font size=\"4px\">");
    						
        						
							// 이미지 사이즈 조정
							line = line.replace("src=\"http://m.school-portal.example/_image/05/picture_050201.jpg\"", "src=\"http://m.school-portal.example/_image/05/picture_050201.jpg\" width=400 height=360");
							// These size rewrites match absolute sources, so they also catch
							// images first written as root-relative paths, because the src rewrite
							// above runs earlier.
							line = line.replace("src=\"http://m.school-portal.example/_image/01/picture_010401.jpg\"", "src=\"http://m.school-portal.example/_image/01/picture_010401.jpg\" width=280 height=360");
						
    						writer.write(line, 0, line.length());
    						// Flushing each line keeps the file current with the lines read so
    						// far, even if a later read fails.
    						writer.flush();

    						// 24~44번째 줄은 결과에서 제외한다
    						if( i>=24 && i<=44){
    						}else {
    							sb = sb.append(line);
    						}
    					}
    					rd.close();

    					writer.close();
    				} catch (IOException e) {
    					e.printStackTrace();
    					// Clearing the buffer turns a mid-stream failure into an empty result
    					// instead of a partial page.
    					sb.setLength(0);
    				}

    			}
            	conn.disconnect();
            }

		}catch (Exception e) {
			e.printStackTrace();
        }
		
		return sb.toString();
	}


}
