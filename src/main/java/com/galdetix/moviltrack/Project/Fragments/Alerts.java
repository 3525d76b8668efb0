/*
 * Lists alerts with search, type filtering, pull-to-refresh and paging on scroll, and opens an
 * alert's detail on tap. All loading goes through one AlertsAdapter created in onCreate; each
 * control calls its getData with either a type code or the sameType marker, plus the current
 * search text. onCreateView must run before onResume, because onResume reads the search field and
 * search bar it creates. The search icon lives in the activity's layout, so it is shown in
 * onCreateView and hidden again in onStop.
 */
package com.galdetix.moviltrack.Project.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.galdetix.moviltrack.Project.Adapters.AlertsAdapter;
import com.galdetix.moviltrack.Project.Google_Analitics.AnalyticsApplication;
import com.galdetix.moviltrack.Project.Utility.Utility;
import com.galdetix.moviltrack.R;

public class Alerts extends Fragment
{
	//data
	private static final int sameType = -5;
	private static final int typeNoFilter = -4;
	private int pagNumber = 1;
	/**
	 * Set by an editor search action and cleared by Cancel. It decides whether the search bar is
	 * shown on resume and whether Cancel looks active.
	 */
	private Boolean isFiltered = false;
	
	private Tracker mTracker;

    //view
	private AlertsAdapter alertListAdapter;
	private ListView alertList;
	private EditText alertSearch;
	private TextView alertType;
	private ImageView alertSpinnerSelector;
	private ImageView  searchButton;

	private ArrayAdapter<CharSequence> alertTypeAdapter;
	private ListPopupWindow typeList;
	private RelativeLayout search;
	private SwipeRefreshLayout mSwipeRefreshLayout;

	private TextView btnCancel;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getContext().getApplicationContext();
        mTracker = application.getDefaultTracker();
		// Built here so onCreateView can show the first entry of the type list as the initial
		// label.
		alertTypeAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.alerts_types, R.layout.adapter_alerts_type);
		alertListAdapter = new AlertsAdapter(getActivity());

	}

	@Override
	public void onResume()
	{
		super.onResume();
		mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Listado de alertas").build());
		// if this fragment is resumed from the backstack
		//load data
		if(alertSearch.getText().toString().isEmpty()) {
			alertListAdapter.getData(typeNoFilter, "");
		}
		else{
			alertListAdapter.getData(typeNoFilter, alertSearch.getText().toString());
		}
		//load view
		search.setVisibility(isFiltered ? View.VISIBLE : View.GONE);
	}
	
	/* Inflate the layout for this fragment */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_alerts, container, false);
			//get views

        alertSearch = (EditText) v.findViewById(R.id.et_search);
		alertSearch.setOnEditorActionListener(new SearchListener());
		alertSearch.addTextChangedListener(textWatcher());
        alertType = (TextView) v.findViewById(R.id.sp_type);
		// The label starts at item 0, the position that maps to no filter in the selector.
		alertType.setText(alertTypeAdapter.getItem(0));
        alertSpinnerSelector = (ImageView) v.findViewById(R.id.iv_selector);
        alertSpinnerSelector.setOnClickListener(new SelectorListener());

		mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeContainer);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener());

		btnCancel = (TextView) v.findViewById(R.id.textView24);
		btnCancel.setOnClickListener(new CancelOnClickListener());

		alertList = (ListView) v.findViewById(R.id.lv_alerts_list);

		//configure views
		alertList.setAdapter(alertListAdapter);
		alertList.setOnScrollListener(new EndlessScrollListener_Alerts());
		alertList.setOnItemClickListener(new ListListener());
			//search button actionbar
		searchButton = (ImageView) getActivity().findViewById(R.id.iv_search);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(new SearchOnClickListener());
			//search bar into the fragment
		search = (RelativeLayout)v.findViewById(R.id.rl_searchbar);

        return v;
    }

	//listeners

	/**
	 * Configure alertTypeList for the alert type selector
	 */
	private void configure_list()
	{
		// A new popup and adapter are built on each open of the selector, so every open starts
		// from the resource list.
		typeList = new ListPopupWindow(getActivity());

		//create the spinner content
		alertTypeAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.alerts_types, R.layout.adapter_alerts_type);
		typeList.setAdapter(alertTypeAdapter);
		//set the view which the list is going to appear
		typeList.setAnchorView(alertType);
		//set the list behavior
		typeList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Resets the arrow that SelectorListener turned to 180 degrees while the list is
				// open.
				alertSpinnerSelector.setRotation(0);

				alertType.setText(alertTypeAdapter.getItem(position).toString());
				// Old rows are cleared before loading so results for the new type are not appended
				// to the previous ones.
				alertListAdapter.cleanData();
				// The selector position is shifted by typeNoFilter, so position 0 asks for no filter.
				alertListAdapter.getData(position + typeNoFilter, alertSearch.getText().toString());
				typeList.dismiss();
			}
		});

		typeList.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				alertSpinnerSelector.setRotation(0);

				final Handler mHandler = new Handler();
				final Runnable mRunnable = new Runnable()
				{
					@Override
					public void run()
					{
						alertSpinnerSelector.setClickable(true);
					}
				};
				// The selector was made unclickable when the popup opened; it becomes clickable
				// again 200 ms after any dismissal, whether from a pick or a tap outside.
				mHandler.postDelayed(mRunnable, 200);
			}
		});

		//set size and display
		typeList.setWidth(ListPopupWindow.WRAP_CONTENT);
		// ListPopupWindow takes the height in pixels, so the list is 700 pixels tall whatever the
		// screen density.
		typeList.setHeight(700);
		typeList.show();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		//search button
		searchButton.setVisibility(View.GONE);
		//selector
		if (typeList != null && typeList.isShowing())
			typeList.dismiss();
	}

	public void activeCancel() {
		// Cancel is grey only when there is neither search text nor an active filter. It is
		// recoloured on every text change through the watcher.
		if (alertSearch.getText().toString().equals("") && !isFiltered) {
			btnCancel.setTextColor(getResources().getColor(R.color.trackerGrey));
		} else {
			btnCancel.setTextColor(getResources().getColor(R.color.trackerWhite));
		}
	}

	private TextWatcher textWatcher() {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				activeCancel();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
	}

	/**
	 * event listeners
	 */
	private class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			// The refresh indicator is turned off right after getData is called, not when the data
			// arrives.
			alertListAdapter.getData(typeNoFilter, "");
			if (mSwipeRefreshLayout.isRefreshing()) {
				mSwipeRefreshLayout.setRefreshing(false);
			}
		}
	}

	private class ListListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The detail replaces this fragment and goes on the back stack, so Back returns here
			// and onResume reloads the list.
			getFragmentManager().beginTransaction().replace(R.id.content_frame, AlertDetail.newInstance(alertListAdapter.getArrayList().get(position))).addToBackStack(null).commit();
		}
	}
	//pagination listener
	private class EndlessScrollListener_Alerts implements AbsListView.OnScrollListener
	{
		//data
		private int visibleThreshold = 1;
		private int previousTotal = 0;
		private boolean loading = true;

		public EndlessScrollListener_Alerts()
		{
		}
		public EndlessScrollListener_Alerts(int visibleThreshold)
		{
			this.visibleThreshold = visibleThreshold;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{
			// A smaller total than last recorded means the list was cleared, so tracking restarts:
			// previousTotal goes to 0 and the next growth is taken as a finished load.
			if(!loading && totalItemCount < previousTotal){
				loading = true;
				previousTotal = 0;
			}

			// When the list grows, the pending load is taken as finished and the adapter's page
			// number is advanced ready for the next request. Example: starting from 0, a first
			// batch of 20 rows sets previousTotal to 20.
			if (loading && (totalItemCount > previousTotal))
			{
				loading = false;
				previousTotal = totalItemCount;

				alertListAdapter.setPagNumber(alertListAdapter.getPagNumber() + 1);
			}
			// The next page is requested when the last row is within visibleThreshold of being
			// visible. With 20 rows, 8 visible and a threshold of 1, 20 - 8 <= first + 1 holds
			// once firstVisibleItem reaches 11.
			if(!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold))
			{
				alertListAdapter.getData(sameType, alertSearch.getText().toString());

				// Blocks further requests until the list grows past previousTotal or shrinks.
				loading = true;
			}
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState){}
	}

	private class SelectorListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			alertSpinnerSelector.setRotation(180);
			configure_list();
			alertSpinnerSelector.setClickable(false);
		}
	}
	private class SearchOnClickListener implements View.OnClickListener
	{
		
		@Override
		public void onClick(View v)
		{
			View view = getView();
			// getView is null once the fragment's view is gone, while the activity's search icon
			// may still receive clicks.
			if(view != null)
			    search.setVisibility(search.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
		}
	}

	private class CancelOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Does nothing when there is no text and no filter, so the list is not reloaded
			// needlessly.
			if (alertSearch.getText().length() > 0 || isFiltered){
				// Cleared before the text, whose watcher greys the button when nothing is left.
				isFiltered = false;
				alertSearch.setText("");
				alertListAdapter.cleanData();
				alertListAdapter.getData(typeNoFilter, "");
				//hide keyboard
				Utility.hideKeyboard(v,getActivity());
			}
		}
	}
	
	private class SearchListener implements EditText.OnEditorActionListener
	{
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
		{

			boolean handled = false;
			// Only the keyboard's search action is handled; returning false for other actions
			// leaves them to the default handling.
			if (actionId == EditorInfo.IME_ACTION_SEARCH)
			{
				//load data
				alertListAdapter.cleanData();
				alertListAdapter.getData(sameType, alertSearch.getText().toString());
				isFiltered = true;

				//hide keyboard
				Utility.hideKeyboard(v,getActivity());
				handled = true;
			}
			return handled;
		}
	}
}
