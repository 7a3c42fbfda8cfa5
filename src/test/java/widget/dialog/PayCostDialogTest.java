package widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galsatix.cylario.home.main.HomeMainPresenter;
import com.galsatix.cylario.home.main.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import run.AppDriver;
import run.AppRunner;
import run.Backend;

/** The arrears dialog the home screen shows when the owing query (callback 209) says the bill receiver owes. */
@RunWith(AppRunner.class)
public class PayCostDialogTest {

    @Test
    public void overdueBillShowsArrearsDialogAndConfirmOpensPropertyFee() {
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        String old = Backend.get().store().setField("bills", "feeId", "FEE202612", "payTimeTo", yesterday);
        try {
            AppDriver d = new AppDriver();
            FragmentActivity home = (FragmentActivity) d.loginWithPassword("13800000001", "abc12345");
            MainFragment main = null;
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MainFragment) {
                    main = (MainFragment) f;
                }
            }
            // the owing query of the home screen; its answer goes to MainFragment.successAction(209, ...)
            new HomeMainPresenter(main).getQueryIsOwingCall(home);
            d.settle();
            assertTrue(d.describe(), d.describe().contains("您有欠费账单,您的相关权益可能会被暂停"));
            d.tap("confirm");
            assertEquals(d.describe(), "BaseWebActivity", d.current().getClass().getSimpleName()); // the property-fee H5 page
        } finally {
            Backend.get().store().setField("bills", "feeId", "FEE202612", "payTimeTo", old);
        }
    }
}
