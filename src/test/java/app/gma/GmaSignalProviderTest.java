/*
 * Tests GmaSignalProvider, which gathers ad query signals through a ScarAdapterFactory and reports
 * them to a ScarRequestListener. The listener appends each outcome to got, as id/placement/signal
 * on success or id:error on failure. With a placement id the result arrives only after the main
 * looper runs, and the signal equals the query of the QueryInfo the factory kept for that
 * placement; without one the error comes back at once.
 */
package app.gma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.scar.ScarAdapterFactory;
import app.scar.ScarRequestListener;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.olO01oolo0loo_2;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GmaSignalProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The factory is shared with the provider, so the test can read back the QueryInfo stored for
     * a placement.
     */
    private final ScarAdapterFactory factory = new ScarAdapterFactory();
    private final GmaSignalProvider provider = new GmaSignalProvider(factory);
    private final List<String> got = new ArrayList<>();
    private final ScarRequestListener listener = new ScarRequestListener() {
        @Override
        public void onSignalCollected(olO01oolo0loo_2 id, String placementId, String signal) {
            got.add(id + "/" + placementId + "/" + signal);
        }

        @Override
        public void onSignalError(olO01oolo0loo_2 id, String error) {
            got.add(id + ":" + error);
        }
    };

    @Test
    public void placementSignalReachesListener() {
        provider.collectSignals(context, "rv1", UnityAdFormat.REWARDED, new olO01oolo0loo_2("go1"), listener);
        // Still empty here: the result is posted to the main looper, which idle() below drains.
        assertTrue(got.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        QueryInfo info = (QueryInfo) factory.getQueryInfo("rv1");
        assertEquals(Arrays.asList("go1/rv1/" + info.getQuery()), got);
    }

    @Test
    public void noPlacementGivesTheErrorMessage() {
        provider.collectSignalsWithoutPlacementId(context, UnityAdFormat.BANNER, new olO01oolo0loo_2("go2"), listener);
        // Delivered with no looper step, as this exact message text.
        assertEquals(Arrays.asList("go2:GMA v2000 - SCAR signal retrieval without a placementId not relevant"), got);
    }
}
