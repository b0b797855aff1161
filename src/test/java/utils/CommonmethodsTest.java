/*
 * Checks how Commonmethods turns the two JSON services' replies into lists. Most tests reach the
 * local AppsExampleServer, which is started once before any test or reused when port 80 is already
 * taken. One test instead swaps in a ServiceHandler that returns fixed JSON without any network.
 */
package utils;

import static org.junit.Assert.assertEquals;

import beans.MainItembean;

import com.obrolor.nametophoto.AppsBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import webservice.AppsExampleServer;

@RunWith(RobolectricTestRunner.class)
public class CommonmethodsTest {

    @BeforeClass
    public static void startWebService() throws Exception {
        AppsExampleServer.startIfFree();
    }

    @Test
    public void aSuccessOtherThanOneGivesAnEmptyList() {
        // The server answers success 0 both for a blank name and for a count that is not an
        // integer, so both lists must be empty.
        assertEquals(0, new Commonmethods().getNames(" ").size());
        assertEquals(0, new Commonmethods().getAppsList("many").size());
    }

    @Test
    public void anEntryThatLacksAKeyEndsTheListThere() {
        Commonmethods commonmethods = new Commonmethods();
        // In this canned reply, entry 2 lacks full_image, so entry 3 must not be read even though
        // it is complete.
        commonmethods.serviceHandler = new ServiceHandler() {
            @Override
            public MyResponcebean makeServiceCall(String url, int method, List<NameValuePair> params) {
                MyResponcebean answer = new MyResponcebean();
                answer.setHtmlcontent("{\"success\":1,\"result\":["
                        + "{\"id\":\"1\",\"full_image\":\"f1\",\"thumb_image\":\"t1\"},"
                        + "{\"id\":\"2\",\"thumb_image\":\"t2\"},"
                        + "{\"id\":\"3\",\"full_image\":\"f3\",\"thumb_image\":\"t3\"}]}");
                return answer;
            }
        };
        ArrayList<MainItembean> names = commonmethods.getNames("Asha");
        assertEquals(1, names.size());
        assertEquals("f1", names.get(0).getNameBigImage());
    }

    @Test
    public void getAppsListGivesNAppsForN() {
        // The server serves min(max(n, 0), 5) apps in table order, so "2" gives love-frames and
        // then name-art.
        ArrayList<AppsBean> apps = new Commonmethods().getAppsList("2");
        assertEquals(2, apps.size());
        assertEquals("http://apps.example/icons/name-art.png", apps.get(1).getAppImage());
    }
}
