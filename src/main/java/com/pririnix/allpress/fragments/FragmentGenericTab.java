/*
 * Shows the article list of one news site as a page of a ViewPager. The site name is passed
 * through the argument bundle by newInstance and read in onCreate. It then picks both the layout
 * inflated in onCreateView and the ListView filled later. Loading runs in the GetListeArticle
 * AsyncTask, which fetches the site's articles from ArticlesData off the main thread. Back on the
 * main thread it binds them with an ArticleAdapter, hooks the activity's swipe-to-refresh
 * container to run another load, and opens ArticleActivity with the tapped article. A load starts
 * when the tab becomes visible, either from setUserVisibleHint or, for the first page, from
 * onActivityCreated.
 */
package com.pririnix.allpress.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.pririnix.allpress.ArticleActivity;
import com.pririnix.allpress.FragmentLifecycle;
import com.pririnix.allpress.OnFragmentInteractionListener;
import com.pririnix.allpress.R;
import com.pririnix.allpress.adapters.ArticleAdapter;
import com.pririnix.allpress.beans.ArticleBean;
import com.pririnix.allpress.mock.ArticlesData;

import java.util.ArrayList;
import java.util.List;

public class FragmentGenericTab extends Fragment implements FragmentLifecycle{

	private static final String ARG_LIB_SITE = "libSite";
	/**
	 * Replaced by each background load with the list returned by ArticlesData, and written from
	 * the worker thread.
	 */
	private ArrayList<ArticleBean> listArticles;
	private ArrayList<ArticleBean> listeArticlesVideo;
	private ArrayList<ArticleBean> listeArticlesText;
	private ArticleAdapter dataAdapter;
	private OnFragmentInteractionListener mListener;
	private String libSite;
	private CheckBox chkId1;
	private CheckBox chkId2;
	/**
	 * Looked up in the host activity rather than in this fragment's view, so every tab shares the
	 * same refresh container.
	 */
	private SwipeRefreshLayout swipeContainer;
	private ListView listView;
	private final String TAG = "FragmentGenericTab";
	
	/**
	 * The system re-creates fragments through a public no-argument constructor, which is why the
	 * site name travels in the arguments and not as a constructor parameter.
	 */
	public FragmentGenericTab() {
		super();
		listArticles = new ArrayList<ArticleBean>();
		listeArticlesVideo = new ArrayList<ArticleBean>();
		listeArticlesText = new ArrayList<ArticleBean>();
	}
	
	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param libSite name of the news site shown by the tab.
	 * @return A new instance of fragment FragmentGenericTab.
	 */
	public static FragmentGenericTab newInstance(String libSite) {
		FragmentGenericTab fragment = new FragmentGenericTab();
		Bundle args = new Bundle();
		args.putString(ARG_LIB_SITE, libSite);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null when the fragment was built without newInstance; libSite then stays
		// null, and the String switch in onCreateView throws NullPointerException.
		if (getArguments() != null) {
			libSite = getArguments().getString(ARG_LIB_SITE);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The pager marks its first page visible before attaching it, so that page loads here.
		if (getUserVisibleHint()) {
			new GetListeArticle().execute(libSite);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		Log.i(TAG,"onCreateView : "+libSite);
		this.swipeContainer = getActivity().findViewById(R.id.swipeContainer);
		// Each known site has its own layout and checkbox ids. Any other name falls back to
		// fragment_tab1 and leaves chkId1 and chkId2 null.
		switch (libSite) {
			case "hespress":
					view = inflater.inflate(R.layout.fragment_tab1, container, false);
					chkId1 = view.findViewById(R.id.chkId1);
					chkId2 = view.findViewById(R.id.chkId2);
					itemClicked(chkId1);
					itemClicked(chkId2);
				break;
			case "akhbarona":
					view = inflater.inflate(R.layout.fragment_tab2, container, false);
					chkId1 = view.findViewById(R.id.chkId21);
					chkId2 = view.findViewById(R.id.chkId22);
					itemClicked(chkId1);
					itemClicked(chkId2);
				break;
			case "alyaoum24":
					view = inflater.inflate(R.layout.fragment_tab3, container, false);
					chkId1 = view.findViewById(R.id.chkId31);
					chkId2 = view.findViewById(R.id.chkId32);
					itemClicked(chkId1);
					itemClicked(chkId2);
				break;
			case "hibapress":
					view = inflater.inflate(R.layout.fragment_tab4, container, false);
					chkId1 = view.findViewById(R.id.chkId41);
					chkId2 = view.findViewById(R.id.chkId42);
					itemClicked(chkId1);
					itemClicked(chkId2);
				break;
			case "yabiladi":
					view = inflater.inflate(R.layout.fragment_tab5, container, false);
					chkId1 = view.findViewById(R.id.chkId51);
					chkId2 = view.findViewById(R.id.chkId52);
					itemClicked(chkId1);
					itemClicked(chkId2);
				break;
			case "le360":
					view = inflater.inflate(R.layout.fragment_tab6, container, false);
					chkId1 = view.findViewById(R.id.chkId61);
					chkId2 = view.findViewById(R.id.chkId62);
					itemClicked(chkId1);
					itemClicked(chkId2);
				break;
			default:
				view = inflater.inflate(R.layout.fragment_tab1, container, false);
				break;
		}
		
		return view;
	}
	public void itemClicked(View v) {
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// load the articles of this site once the tab becomes visible
		if (isVisibleToUser && isAdded() && new GetListeArticle().getStatus().equals(AsyncTask.Status.PENDING)) {
			// The hint can be set before the fragment is attached, and isAdded keeps onPreExecute
			// from building its dialog without an activity.
			new GetListeArticle().execute(libSite);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement OnFragmentInteractionListener, or attaching fails
			// with a ClassCastException that names the activity.
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment keeps no reference to the activity it left.
		mListener = null;
	}

	@Override
	public void onPauseFragment() {
		Log.i(TAG,"onPauseFragment()");
		Toast.makeText(getActivity(),"onPauseFragment()"+":"+TAG,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResumeFragment() {
		Log.i(TAG,"onResumeFragment()");
		Toast.makeText(getActivity(),"onResumeFragment()"+":"+TAG,Toast.LENGTH_SHORT).show();
	}

	/**
	 * An AsyncTask runs only once per instance, so every load and refresh creates a new task. Its
	 * own libSite shadows the fragment's field, and that copy is what onPostExecute and the
	 * refresh listener use.
	 */
	private class GetListeArticle extends AsyncTask<String, Void, ArrayList<ArticleBean>>{

		private ProgressDialog progressDialog;
		private String libSite;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Built from getActivity(), so the fragment must be attached when the task starts.
			progressDialog=  new ProgressDialog(getActivity());
			progressDialog.setMessage(getResources().getString(R.string.loading));
			progressDialog.show();

		}
		
		@Override
		protected ArrayList<ArticleBean> doInBackground(String... params) {
			// With several params each is fetched in turn, and only the last list and site are
			// kept. For example, execute("hespress") stores
			// ArticlesData.getArticlesFrag("hespress") and sets the task's libSite to "hespress".
			listArticles = new ArrayList<ArticleBean>();
			for(int i=0;i<params.length;i++){
				Log.i(TAG,"doInBackground : "+params);
				Log.i(TAG,"doInBackground : "+i+" : "+params[i]);
				libSite = params[i];
				listArticles = ArticlesData.getArticlesFrag(params[i]);
			}
			
			return listArticles;
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onPostExecute(ArrayList<ArticleBean> listArticles) {
			// getActivity() and getView() are null once the fragment is detached, so the UI work
			// runs only while it is added.
			if(isAdded()) {
				ListView listView = null;
				swipeContainer = getActivity().findViewById(R.id.swipeContainer);
				// The container is shared by all tabs, so the listener set by whichever load
				// finishes last decides which site a pull refreshes.
				swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						new GetListeArticle().execute(libSite);
					}
				});
				swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
						android.R.color.holo_green_light,
						android.R.color.holo_orange_light,
						android.R.color.holo_red_light);
				// The adapter wraps the list passed in from doInBackground, not the fragment's
				// field.
				dataAdapter = new ArticleAdapter(getActivity(), R.layout.list_article, listArticles);
				Log.i(TAG, "onPostExecute : " + libSite);
				// libSite must be one of these six names, or no ListView is found for the adapter. The
				// list is looked up in this tab's view: a drawer pick shows a second tab of one site.
				switch (libSite){
					case "hespress":
						listView = getView().findViewById(R.id.listView1);
						break;
					case "akhbarona":
						listView = getView().findViewById(R.id.listView2);
						break;
					case "alyaoum24":
						listView = getView().findViewById(R.id.listView3);
						break;
					case "hibapress":
						listView = getView().findViewById(R.id.listView4);
						break;
					case "yabiladi":
						listView = getView().findViewById(R.id.listView5);
						break;
					case "le360":
						listView = getView().findViewById(R.id.listView6);
						break;
				}
				listView.setAdapter(dataAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						Intent intent = new Intent(getActivity(), ArticleActivity.class);
						// the clicked article is sent to the article activity
						ArrayList<ArticleBean> feeds = new ArrayList<ArticleBean>();

						// The tapped item is wrapped in a one-element list so it can travel as a
						// parcelable list extra under the key "feed". Since writeToParcel flattens
						// it, categorie and dateCreation do not reach ArticleActivity.
						feeds.add((ArticleBean) parent.getItemAtPosition(position));

						intent.putParcelableArrayListExtra("feed", feeds);

						startActivity(intent);
					}
				});

				// Stops the spinner that a pull started; the dialog from onPreExecute is dismissed
				// next, so first loads and refreshes both end with no indicator showing.
				swipeContainer.setRefreshing(false);

				progressDialog.dismiss();
			}
		}
		
	}
	@Override
	public void executeAsyncTask(ViewPager viewPager, int newPosition) {
		// The adapter is notified before the move so that the pager knows the current set of
		// pages, including any just added, when it jumps to newPosition.
		viewPager.getAdapter().notifyDataSetChanged();
		viewPager.setCurrentItem(newPosition);
	}

	private List<ArticleBean> changeListeArticleOnlyVideo(List<ArticleBean> articles,String typeArticle){
		// Keeps, in their order, the articles whose categorie equals "isVideo" ignoring case. For
		// example, categories "ISVIDEO", "news", "isVideo" return the first and third. Every
		// article needs a non-null categorie, or the call on null throws.
		List<ArticleBean> articlesReturn = new ArrayList<ArticleBean>();
		for(int i=0;i<articles.size();i++){
			if(articles.get(i).getCategorie().equalsIgnoreCase("isVideo")){
				articlesReturn.add(articles.get(i));
			}
		}
		return articlesReturn;
	}

}
