package com.velrivia.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.galnevel.velrivia.testing.AppTest;
import com.trello.rxlifecycle2.RxLifecycle;
import com.velrivia.commonlib.adapter.AbstractCommonRecyclerAdapter;
import com.velrivia.commonlib.adapter.RecyclerHolder;
import com.velrivia.commonlib.api.Api;
import com.velrivia.commonlib.base.BaseModel;
import com.velrivia.commonlib.progress.ObserverResponseListener;
import com.velrivia.commonlib.store.UserInfo;
import com.velrivia.commonlib.utils.ExceptionHandleUtils;
import com.velrivia.commonlib.utils.MD5Utils;

import io.reactivex.Observable;

import org.junit.Test;

import java.net.ConnectException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FoundationTest extends AppTest {

    private final Object[] answer = new Object[1];

    private void call(Observable<?> observable) {
        answer[0] = null;
        new BaseModel() {
            {
                subscribe(RuntimeEnvironment.getApplication(), observable, new ObserverResponseListener() {
                    @Override
                    public void onNext(Object o) {
                        answer[0] = o;
                    }

                    @Override
                    public void onError(ExceptionHandleUtils e) {
                        answer[0] = e;
                    }
                }, RxLifecycle.bind(Observable.never()));
            }
        };
        waitFor(() -> answer[0] != null);
    }

    @Test
    public void baseModelHandsOnDataServerErrorsAndNetworkErrors() {
        call(Api.getApiService().getBonusPointsDescribeCall("SERVICEAGREEMENT", MD5Utils.getMD5("SERVICEAGREEMENT")));
        assertTrue(answer[0] instanceof Map);
        assertEquals("SERVICEAGREEMENT", ((Map<?, ?>) answer[0]).get("uniqueKey"));

        call(Api.getApiService().getBonusPointsDescribeCall("NO_SUCH_KEY", MD5Utils.getMD5("NO_SUCH_KEY")));
        ExceptionHandleUtils serverError = (ExceptionHandleUtils) answer[0];
        assertTrue(serverError.isErrorStatus);
        assertEquals("10006", serverError.statusCode);

        call(Observable.error(new ConnectException()));
        ExceptionHandleUtils networkError = (ExceptionHandleUtils) answer[0];
        assertFalse(networkError.isErrorStatus);
        assertEquals("网络连接失败，请检查网络", networkError.message);
    }

    @Test
    public void userIsLoggedInWhileAUserIdIsStored() {
        UserInfo userInfo = UserInfo.getInstance();
        assertFalse(userInfo.isLogin());
        userInfo.setData("user_id", "");
        assertFalse(userInfo.isLogin());
        userInfo.setData("user_id", "7");
        assertTrue(userInfo.isLogin());
        userInfo.clearAllData();
        assertFalse(userInfo.isLogin());
    }

    @Test
    public void signTextJoinsValuesInKeyOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "NEW_USER_INTEGRAL");
        params.put("key", "K");
        params.put("userId", "42");
        params.put("flag", "1");
        assertEquals("1KNEW_USER_INTEGRAL42", MD5Utils.mapSortToString(params));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.getMD5("abc"));
    }

    @Test
    public void footerShowsTheLoadState() {
        Context context = RuntimeEnvironment.getApplication();
        AbstractCommonRecyclerAdapter<String> adapter = new AbstractCommonRecyclerAdapter<String>(R.layout.snack_bar, R.layout.recycler_footview_layout, Arrays.asList("a", "b")) {
            @Override
            public void convert(RecyclerHolder holder, String item, int position) {
            }
        };
        assertEquals(3, adapter.getItemCount());
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        RecyclerHolder footer = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        int[] states = {1, 2, 3};
        int[] shown = {R.id.ll_recycler_foot_loading, R.id.tv_recycler_foot_complete, R.id.tv_recycler_foot_end};
        for (int i = 0; i < states.length; i++) {
            adapter.setLoadState(states[i]);
            adapter.onBindViewHolder(footer, 2);
            for (int j = 0; j < shown.length; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, footer.getView(shown[j]).getVisibility());
            }
        }
        adapter.setSize(1);
        assertEquals(2, adapter.getItemCount());
    }
}
