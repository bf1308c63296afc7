/*
 * Downloads the full pca/all response as raw text and writes it to a local file whose path comes
 * from the city_json_path resource. It then signals the listener with GET_PCA, or with
 * GET_PCA_ERROR if the request fails.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.android.textutil.StorageManager;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class PcaModeler extends BaseVModel{
	public static final int GET_PCA = 7;
	public static final int GET_PCA_ERROR = -7;
	
	private static final String GET_PCA_PARAMS="pca/all";
	
	/**
	 * Declared here, so it hides any same-named field from BaseVModel;
	 * getPresentationModelChangeSupport returns this one.
	 */
	protected PresentationModelChangeSupport changeSupport;
	private Context context;
	
	public PcaModeler(Context context){
		changeSupport=new PresentationModelChangeSupport(this);
		this.context=context;
	}
   
	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return changeSupport;
	}
	
	public void getPcaData(){
		// Casting null to Map fixes the parameter type for overload selection and sends no query
		// parameters.
		ApiClient.getInstance().get(GET_PCA_PARAMS, (Map<String, String>) null,String.class, new NetWorkCallBack<String>() {

					@Override
					public void success(String t) {
						String path2= StorageManager.getPath(context,context.getResources().getString(R.string.city_json_path));
						// If the path is blank, no file is written, yet GET_PCA is still sent
						// below.
						if(!TextHelper.isBlank(path2)){
							StorageManager.writeToFile(path2, t);
						}
						
						if(listener!=null){
							listener.resovleListenerEvent(GET_PCA,null);
						}
					}

					@Override
					public void flushTokenSucess() {
						// After a token refresh the whole download is repeated.
						getPcaData();
					}

					@Override
					public void error(ErrorModel error) {
						if(listener!=null){
							listener.resovleListenerEvent(GET_PCA_ERROR,null);
						}
					}
				});
	 
	}
}
