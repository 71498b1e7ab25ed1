/*
 * Builds the navigation menu. One listener, the fragment itself, handles every menu entry.
 * onViewCreated wires 20 views to it, and onClick first closes the host's drawers, then matches
 * the view id. Most entries open an app activity, and some pass a string extra for the target to
 * read. Five entries open a web link from a string resource in whatever app handles it.
 */
package com.torsarel.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsarel.R;
import com.torsarel.article.ArticleListActivity;
import com.torsarel.common.BaseActivity;
import com.torsarel.common.BaseFragment;
import com.torsarel.contact.ContactActivity;
import com.torsarel.contact.EmailActivity;
import com.torsarel.content.ContentWebViewActivity;
import com.torsarel.egov.SaysisEodemeActivity;
import com.torsarel.event.EventListActivity;
import com.torsarel.home.MainActivity;
import com.torsarel.image.ImageGalleryListActivity;
import com.torsarel.map.GoogleMapActivity;
import com.torsarel.mayor.MayorContactActivity;
import com.torsarel.notification.NotificationsListActivity;
import com.torsarel.video.VideoListActivity;

public class NavMenuFragment extends BaseFragment implements View.OnClickListener {

	public static final String TAG = "NavMenuFragment";

	public NavMenuFragment() {
		// Required empty public constructor
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_menu, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Each of these ids must exist in layout_menu; otherwise findViewById returns null and
		// this call throws.
		view.findViewById(R.id.logo).setOnClickListener(this);
		view.findViewById(R.id.egov).setOnClickListener(this);
		view.findViewById(R.id.imageGallery).setOnClickListener(this);
		view.findViewById(R.id.videoGallery).setOnClickListener(this);
		view.findViewById(R.id.news).setOnClickListener(this);
		view.findViewById(R.id.map).setOnClickListener(this);
		view.findViewById(R.id.activities).setOnClickListener(this);
		view.findViewById(R.id.notifications).setOnClickListener(this);
		view.findViewById(R.id.contact).setOnClickListener(this);
		view.findViewById(R.id.mayorCV).setOnClickListener(this);
		view.findViewById(R.id.mayorMessage).setOnClickListener(this);
		view.findViewById(R.id.mayorContact).setOnClickListener(this);
		view.findViewById(R.id.corpAbout).setOnClickListener(this);
		view.findViewById(R.id.corpScheme).setOnClickListener(this);
		view.findViewById(R.id.corpContact).setOnClickListener(this);
		view.findViewById(R.id.akdem).setOnClickListener(this);
		view.findViewById(R.id.bilgievi).setOnClickListener(this);
		view.findViewById(R.id.zeykom).setOnClickListener(this);
		view.findViewById(R.id.zttb).setOnClickListener(this);
		view.findViewById(R.id.zks).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Runs before the switch, so the drawer closes even for an id with no case.
		closeDrawers();
		Intent intent;
		// A switch on R.id values needs them to be compile-time constants, which holds in an app
		// module.
		switch (view.getId()) {
			case R.id.logo: // Anasayfa
				intent = new Intent(getBaseActivity(), MainActivity.class);
				startActivity(intent);
				break;
			case R.id.news: // Haberler
				intent = new Intent(getBaseActivity(), ArticleListActivity.class);
				startActivity(intent);
				break;
			case R.id.egov: // E-Devlet
				intent = new Intent(getBaseActivity(), SaysisEodemeActivity.class);
				startActivity(intent);
				break;
			case R.id.imageGallery: // Foto Galeri
				intent = new Intent(getBaseActivity(), ImageGalleryListActivity.class);
				startActivity(intent);
				break;
			case R.id.videoGallery: // Video Galeri
				intent = new Intent(getBaseActivity(), VideoListActivity.class);
				startActivity(intent);
				break;
			case R.id.map: // Harita
				intent = new Intent(getBaseActivity(), GoogleMapActivity.class);
				startActivity(intent);
				break;
			case R.id.activities: // Etkinlik Takvimi
				intent = new Intent(getBaseActivity(), EventListActivity.class);
				startActivity(intent);
				break;
			case R.id.notifications: // Duyurular
				intent = new Intent(getBaseActivity(), NotificationsListActivity.class);
				startActivity(intent);
				break;
			case R.id.contact: // İletişim
				intent = new Intent(getBaseActivity(), ContactActivity.class);
				startActivity(intent);
				break;
			case R.id.mayorCV: // Torsarel Başkanı Özgeçmiş
				intent = new Intent(getBaseActivity(), ContentWebViewActivity.class);
				// Three entries open ContentWebViewActivity and differ only in this id string.
				intent.putExtra(ContentWebViewActivity.INFORMATION_ID, "4");
				startActivity(intent);
				break;
			case R.id.mayorMessage: // Torsarel Başkanı Mesaj
				intent = new Intent(getBaseActivity(), EmailActivity.class);
				// The key is a plain string, so EmailActivity has to read the same "emailTo" key.
				// The address comes from a string resource.
				intent.putExtra("emailTo", getString(R.string.mayor_email));
				startActivity(intent);
				break;
			case R.id.mayorContact: // Torsarel Başkanı İletişim
				intent = new Intent(getBaseActivity(), MayorContactActivity.class);
				startActivity(intent);
				break;
			case R.id.corpAbout: // Kurumsal Hakkımızda
				intent = new Intent(getBaseActivity(), ContentWebViewActivity.class);
				intent.putExtra(ContentWebViewActivity.INFORMATION_ID, "5");
				startActivity(intent);
				break;
			case R.id.corpScheme: // Kurumsal Organizasyon
				intent = new Intent(getBaseActivity(), ContentWebViewActivity.class);
				intent.putExtra(ContentWebViewActivity.INFORMATION_ID, "6");
				startActivity(intent);
				break;
			// Opens the same activity as the contact entry.
			case R.id.corpContact:
				intent = new Intent(getBaseActivity(), ContactActivity.class);
				startActivity(intent);
				break;
			case R.id.akdem:
				// ACTION_VIEW lets the system choose an app for the link. If no app can open it,
				// startActivity throws ActivityNotFoundException.
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.akdem_url)));
				startActivity(intent);
				break;
			case R.id.bilgievi:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.bilgievi_url)));
				startActivity(intent);
				break;
			case R.id.zeykom:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.zeykom_url)));
				startActivity(intent);
				break;
			case R.id.zks:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.zks_url)));
				startActivity(intent);
				break;
			case R.id.zttb:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.zttb_url)));
				startActivity(intent);
				break;
		}
	}

	/**
	 * getActivity() is null once the fragment is detached, and a host that is not a BaseActivity
	 * has no drawers to close. In both cases nothing happens.
	 */
	private void closeDrawers() {
		if (getActivity() != null && getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).closeDrawers();
		}
	}

}
