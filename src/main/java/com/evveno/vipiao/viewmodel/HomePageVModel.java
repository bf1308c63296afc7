/*
 * Holds the home page's two recommended entries, a groups entry and an active entry, as bindable
 * title, description and icon URL fields, and navigates when they are tapped. getHomePageData
 * fetches the data; on success it notifies the listener, stores the recommended list and calls
 * setIconBtn, which copies item 0 into the groups fields and item 1 into the active fields. The
 * click handlers read the action string at the same index of that list, and setIconClickBaseAction
 * starts ActiveActivity for "activity" or GrouChartActivity for "tribe", but only when the login
 * check passes. Until a load has stored the list, both click handlers do nothing.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;
import android.content.Intent;

import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.activity.ActiveActivity;
import com.evveno.vipiao.activity.GrouChartActivity;
import com.evveno.vipiao.activity.MsgActivity;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.HomePageModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.List;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

// Property change events for the public setters are woven in by the RoboBinding aspect.
@PresentationModel
public class HomePageVModel extends BaseVModel {
    /**
     * Used only for the login check before navigation.
     */
    private VipiaoApplication app;
    /**
     * Used to build intents and start the target activities.
     */
    private Context context;

    /**
     * Codes passed to the listener as the first argument of resovleListenerEvent.
     */
    public static final int GET_HOME_PAGE_DATA_SUCCESS = 1;
    public static final int GET_HOME_PAGE_DATA_ERROR = -1;
    public static final String HOME_PAGE_DATA_URL = "home/data";

    private String groups_name;
    private String groups_desc;
    private String active_name;
    private String active_desc;
    private String icon_groups_url;
    private String icon_active_url;

    /**
     * Stays null until a successful load that has a recommended list; index 0 feeds the groups
     * fields and the groups click, index 1 feeds the active fields and the other click.
     */
    private List<HomePageModel.HomePageAllData.IconController> mIconControllerList;

    public HomePageVModel(Context context, VipiaoApplication app) {
        this.app = app;
        this.context = context;
    }

    /**
     * Though written after the constructor, this initializer runs before the constructor body, so
     * changeSupport is already set when the constructor returns.
     */
    protected PresentationModelChangeSupport changeSupport =
            new PresentationModelChangeSupport(this);

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return changeSupport;
	}

    public String getActive_desc() {
        return active_desc;
    }

    public void setActive_desc(String active_desc) {
        this.active_desc = active_desc;
    }

    public String getActive_name() {
        return active_name;
    }

    public void setActive_name(String active_name) {
        this.active_name = active_name;
    }

    public PresentationModelChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * Replacing this changes what getPresentationModelChangeSupport returns, because both use this
     * field.
     */
    public void setChangeSupport(PresentationModelChangeSupport changeSupport) {
        this.changeSupport = changeSupport;
    }

    public String getGroups_desc() {
        return groups_desc;
    }

    public void setGroups_desc(String groups_desc) {
        this.groups_desc = groups_desc;
    }

    public String getGroups_name() {
        return groups_name;
    }

    public void setGroups_name(String groups_name) {
        this.groups_name = groups_name;
    }

    public String getIcon_active_url() {
        return icon_active_url;
    }

    public void setIcon_active_url(String icon_active_url) {
        this.icon_active_url = icon_active_url;
    }

    public String getIcon_groups_url() {
        return icon_groups_url;
    }

    public void setIcon_groups_url(String icon_groups_url) {
        this.icon_groups_url = icon_groups_url;
    }

    public void iconGroupsClick() {
        // Does nothing if the list is null, empty, or has a null first item; for example, with a
        // one-item list this click works while iconGrivateClick does not.
        if (null != mIconControllerList &&
                mIconControllerList.size() != 0 && null != mIconControllerList.get(0))
            setIconClickBaseAction(mIconControllerList.get(0).getAction());
    }

    public void iconGrivateClick() {
        // Needs at least two items, since it reads index 1.
        if (null != mIconControllerList && mIconControllerList.size() > 1 &&
                null != mIconControllerList.get(1))
            setIconClickBaseAction(mIconControllerList.get(1).getAction());
    }

    public void setIconClickBaseAction(String action) {
        // When the check returns false, nothing is started.
        if(app.checkLoginStatusToLogin(context)) {
            // Any other action, including null, is ignored; calling equals on the literal avoids
            // dereferencing a null action.
            if ("activity".equals(action)) {

                Intent intent = new Intent(context, ActiveActivity.class);
                context.startActivity(intent);
            } else if ("tribe".equals(action)) {

                Intent intent = new Intent(context, GrouChartActivity.class);
                context.startActivity(intent);
            }
        }
    }

    public void jumpToMessagePage() {
        if(app.checkLoginStatusToLogin(context)) {
            Intent intent = new Intent(context, MsgActivity.class);
            context.startActivity(intent);
        }
    }

    public void getHomePageData() {
        // Sent with no parameters; the callback runs later, after this method has returned.
        ApiClient.getInstance().get(HOME_PAGE_DATA_URL, null,
                HomePageModel.class, new NetWorkCallBack<HomePageModel>() {
            @Override
            public void success(HomePageModel responseModel) {

                // The listener is told first, so while it runs the icon fields still hold their
                // previous values; setIconBtn updates them afterwards.
                if (listener != null) {
                    listener.resovleListenerEvent(HomePageVModel.GET_HOME_PAGE_DATA_SUCCESS, responseModel);
                }

                // A response with no data or no recommended list leaves the stored list and every
                // field unchanged.
                if (null != responseModel.getData()) {
                    if (null != responseModel.getData().getRecommended()) {
                        List<HomePageModel.HomePageAllData.IconController> iconControllerList;
                        iconControllerList = responseModel.getData().getRecommended();

                        mIconControllerList = iconControllerList;
                        setIconBtn();
                    }
                }
            }

            @Override
            public void flushTokenSucess() {
                // After the token is refreshed, the same request is sent again, once per refresh.
                getHomePageData();
            }

            @Override
            public void error(ErrorModel twlModelErrorModel) {
                if (listener != null) {
                    // Error responses send null, so a listener must not read data for this code.
                    listener.resovleListenerEvent(HomePageVModel.GET_HOME_PAGE_DATA_ERROR, null);
                }
            }
        });
    }

    /**
     * Copies item 0 into the groups fields and item 1 into the active fields; a missing item or a
     * null value leaves the old field value in place, so a one-item list updates only the groups
     * fields.
     */
    public void setIconBtn() {
        HomePageModel.HomePageAllData.IconController iconControllerGroup = null;
        HomePageModel.HomePageAllData.IconController iconControllerActive = null;

        if(mIconControllerList.size() > 0)
            iconControllerGroup = mIconControllerList.get(0);


        // Item 1 exists only when the list has two or more entries.
        if(mIconControllerList.size() > 1)
            iconControllerActive = mIconControllerList.get(1);


        if(null != iconControllerGroup && null != iconControllerGroup.getImage_url())
            setIcon_groups_url(iconControllerGroup.getImage_url());

        if(null != iconControllerGroup && null != iconControllerGroup.getTitle())
            setGroups_name(iconControllerGroup.getTitle());

        if(null != iconControllerGroup && null != iconControllerGroup.getContent())
            setGroups_desc(iconControllerGroup.getContent());


        if(null != iconControllerActive && null != iconControllerActive.getImage_url())
            setIcon_active_url(iconControllerActive.getImage_url());

        if(null != iconControllerActive && null != iconControllerActive.getTitle())
            setActive_name(iconControllerActive.getTitle());

        if(null != iconControllerActive && null != iconControllerActive.getContent())
            setActive_desc(iconControllerActive.getContent());
    }

}
