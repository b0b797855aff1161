/*
 * Fetches two kinds of list from remote JSON services by posting one form parameter through a
 * ServiceHandler, then turns each entry of the response's "result" array into a bean. Both fetch
 * methods follow the same steps: build the name/value list, make a POST call, parse the body as a
 * JSONObject, go on only when "success" is 1, and copy string fields out of each array element.
 * Every exception is printed and swallowed, so callers always get a non-null list, which may be
 * empty or hold only the entries read before a failure.
 */
package utils;

import android.app.Activity;

import beans.MainItembean;

import com.obrolor.nametophoto.AppsBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Commonmethods {

    /**
     * Created in both constructors and shared by both fetch methods, so each instance reuses one
     * handler for its calls.
     */
    ServiceHandler serviceHandler = null;
    /**
     * Set only by the one-argument constructor; neither fetch method reads it.
     */
    Activity activity = null;

    public Commonmethods() {
        this.serviceHandler = new ServiceHandler();
    }

    /**
     * Comminmethods
     * <br>Just pass activity reference in this method
     * @param mactivity
     */
    public Commonmethods(Activity mactivity) {
        this.serviceHandler = new ServiceHandler();
        this.activity = mactivity;
    }

    /**
     * Get All Apps
     */
    public ArrayList<AppsBean> getAppsList(String noApps) {
        // Built before the try block so it is returned even when the call or parsing fails; noApps
        // is sent unchanged as the no_apps form value.
        ArrayList<AppsBean> appsbeanArrayList = new ArrayList<AppsBean>();

        try {
            BasicNameValuePair no_Apps = new BasicNameValuePair("no_apps", noApps);
            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

            nameValuePairList.add(no_Apps);

            MyResponcebean myResponcebean = serviceHandler.makeServiceCall("http://apps.example/json_services/get_appmaker_list", ServiceHandler.POST,
                    nameValuePairList);

            // A body that is not valid JSON throws here, and the method returns the still-empty
            // list.
            JSONObject jsonObject = new JSONObject(myResponcebean.getHtmlcontent());

            int success = jsonObject.getInt("success");

            if (success == 1) {

                // getJSONArray throws when "result" is missing or is not an array, which also ends
                // in the catch blocks with an empty list.
                JSONArray jsonArray_result = jsonObject.getJSONArray("result");

                if (jsonArray_result != null) {

                    if (jsonArray_result.length() != 0) {

                        for (int j = 0; j < jsonArray_result.length(); j++) {

                            JSONObject jsonObject_single_app = jsonArray_result
                                    .getJSONObject(j);

                            AppsBean appsBean = new AppsBean();

                            // Each element needs both app_image and app_url; getString throws on a
                            // missing key and stops the loop, so if the third element lacks
                            // app_url the list holds only the first two apps.
                            appsBean.setAppImage(jsonObject_single_app
                                    .getString("app_image"));

                            appsBean.setAppLink(jsonObject_single_app
                                    .getString("app_url"));

                            appsbeanArrayList.add(appsBean);

                        }

                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appsbeanArrayList;
    }

    /**
     * get imgies By name
     * @param name
     * @return
     */
    public ArrayList<MainItembean> getNames(String name){
        // Same flow as getAppsList but sends the name form value; when success is not 1 the empty
        // list is returned.
        ArrayList<MainItembean> mainItembeanArrayList = new ArrayList<MainItembean>();

        try {
            BasicNameValuePair nameBasicNameValuePair = new BasicNameValuePair("name", name);
            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

            nameValuePairList.add(nameBasicNameValuePair);

            MyResponcebean myResponcebean = serviceHandler.makeServiceCall("http://apps.example/services/json/get_focusnfilter_image", ServiceHandler.POST,
                    nameValuePairList);

            JSONObject jsonObject = new JSONObject(myResponcebean.getHtmlcontent());

            int success = jsonObject.getInt("success");

            if (success == 1) {

                JSONArray jsonArray_result = jsonObject.getJSONArray("result");

                if (jsonArray_result != null) {

                    if (jsonArray_result.length() != 0) {

                        for (int j = 0; j < jsonArray_result.length(); j++) {

                            JSONObject jsonObject_single_item = jsonArray_result.getJSONObject(j);

                            MainItembean mainItembean = new MainItembean();

                            // id, full_image and thumb_image are all read as strings; a missing
                            // key in element j ends the loop, leaving only elements 0 to j-1 in
                            // the list.
                            mainItembean.setImgId(jsonObject_single_item
                                    .getString("id"));

                            mainItembean.setNameBigImage(jsonObject_single_item
                                    .getString("full_image"));

                            mainItembean.setNameThumbImage(jsonObject_single_item
                                    .getString("thumb_image"));


                            mainItembeanArrayList.add(mainItembean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mainItembeanArrayList;

    }


}
