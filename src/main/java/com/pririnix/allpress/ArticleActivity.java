/*
 * Shows one article handed over in the intent, fills its header views at once, and fetches the
 * full text only when the more-info button is tapped. getDetail runs getArticle on a worker
 * thread, which picks a parsing route from the bean's site name, stores the text in the shared
 * article field and then posts a code to mHandler. On the UI thread the handler either opens the
 * video link or shows the text and reveals the zoom buttons. onCreate must set context and
 * articleBean first, because the menu, the parser and the handler all read them.
 */
package com.pririnix.allpress;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pririnix.allpress.beans.ArticleBean;
import com.pririnix.allpress.parcer.ParcerUtils;
import com.pririnix.allpress.utils.AppRater;
import com.pririnix.allpress.utils.ImageLoader;
import com.pririnix.allpress.utils.SiteEnum;
import com.pririnix.allpress.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import org.htmlparser.Parser;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.nodes.TagNode;
import org.htmlparser.tags.ParagraphTag;
import org.htmlparser.util.NodeList;
import org.htmlparser.util.ParserException;

public class ArticleActivity extends RacineActivity implements ShareActionProvider.OnShareTargetSelectedListener {

	private TextView category;
	private TextView date;
	private TextView title;
	private CircleImageView imageLogo;
	private ImageView imageLink;
	private TextView description;
	private ProgressDialog mProgressDialog;
	private Integer indicateurTablePhone;
	private Button buttonMoreInfo;
	private Button buttonVisiteSite;
	/**
	 * Comes from the first entry of the "feed" extra in onCreate; the menu, the parser and both
	 * button listeners read it.
	 */
	private ArticleBean articleBean;
	private ImageLoader imageLoader;
	/**
	 * Set to this activity in onCreate and used for every resource lookup.
	 */
	private Context context;
	/**
	 * Written by the worker thread in getDetail and read by mHandler once MSG_CNF_REFRESH arrives.
	 */
	private StringBuffer article;
	/**
	 * Two zoom pairs, one at the top and one at the bottom, hidden until a text article is shown.
	 */
	private ImageView zoomIn;
	private ImageView zoomOut;
	private ImageView zoomInBas;
	private ImageView zoomOutBas;

	private GestureDetector gestureDetector;
	private View.OnTouchListener gestureListener;
	// ShareActionprovider
	ShareActionProvider mShareActionProvider;

	/**
	 * 
	 * Contenu du menu d'ACTIVITE
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// The provider handles its own taps, so it gets its share intent here, from the sharing case.
		getMenuInflater().inflate(R.menu.menu_article, menu);
		MenuItem itemSharing = menu.findItem(R.id.action_sharing);
		mShareActionProvider =
				(ShareActionProvider) MenuItemCompat
						.getActionProvider(itemSharing);
		mShareActionProvider.setOnShareTargetSelectedListener(this);
		// Its own history keeps the main screen's share intent when this screen closes.
		mShareActionProvider.setShareHistoryFileName("article_share_history.xml");
		// Runs after onCreate, so articleBean is already set when the sharing case reads its link.
		onOptionsItemSelected(itemSharing);

		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		int id = item.getItemId();
		boolean result = false;
		switch (id) {

			case R.id.action_sharing:
				// Builds the share text from a prefix, the article link, a newline, a download
				// invitation and the store URL for this package.
				final String articleLink = articleBean.getLink();
				final String yourShareText =
						getResources().getString(R.string.partageArticle) + articleLink + "\n"
								+ getResources().getString(R.string.telechargeArticle)
								+ "https://play.google.com/store/apps/details?id="
								+ "com.pririnix.allpress";

				final Intent shareIntent = ShareCompat.IntentBuilder.from(this).setType("text/plain")
						.setText(yourShareText).getIntent();
				mShareActionProvider.setShareIntent(shareIntent);
				result = true;
				break;
			default:
				// Every other item goes to RacineActivity.
				result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	public boolean onShareTargetSelected(final ShareActionProvider source, final Intent intent) {
		// Adds nothing of its own; the provider launches the chosen target itself.
		return false;
	}

	/**
	 * Values for Message.what; MSG_IND and MSG_CNF_FILTER fall into the handler's default branch.
	 */
	public static final int MSG_CNF_REFRESH = 1;
	public static final int MSG_ERR = 0;
	public static final int MSG_IND = 2;
	public static final int MSG_CNF_FILTER = 4;

	/**
	 * Runs on the worker thread started by getDetail, which turns any exception into MSG_ERR. The
	 * site-name tests are separate ifs, but a name matches at most one, so one route runs. An
	 * unknown site leaves the buffer empty and ends on the description.
	 */
	public StringBuffer getArticle() throws ParserException, IOException {

		final StringBuffer article = new StringBuffer();
		NodeList list = null;

		if (articleBean.getLibSite().equals("yabiladi")) {
			final Parser parser = new Parser(articleBean.getLink());
			parser.setEncoding("UTF-8");
			// No filter, so this returns the page's top-level nodes; the filters below search
			// through them.
			list = parser.parse(null);
			// dans le cas d'un articleBean Video

			if (articleBean.getLink().contains("/videos/")) {
				final NodeList listDivArticle =
						list.extractAllNodesThatMatch(new TagNameFilter("embed"),
								true);
				article.append(((TagNode) listDivArticle.elementAt(0)).getAttribute("src"));
			} else {// si c'est un articleBean textuel
					// on cas d'un article textuelle
				final NodeList listDivArticle =
						list.extractAllNodesThatMatch(new TagNameFilter("DIV"),
								true);
				// Keeps only DIVs whose class is exactly "content-details", then every P inside
				// them, at any depth. Each paragraph's text becomes one line.
				final NodeList nl =
						listDivArticle
								.extractAllNodesThatMatch(new HasAttributeFilter("class",
										"content-details"));
				final NodeList parags =
						nl.extractAllNodesThatMatch(new TagNameFilter("P"), true);
				for (int i = 0; i < parags.size(); i++) {
					article.append(
							((ParagraphTag) parags.elementAt(i)).toPlainTextString()).append(
							"\n");
				}
				Log.i("", article.toString());
			}
		}

		// hespress
		if (articleBean.getLibSite().equals("hespress")) {
			// Photo categories, compared ignoring case against two resource strings, take the
			// parser's true mode.
			if (!(articleBean.getCategory().equalsIgnoreCase(
					context.getResources().getString(R.string.category_photo)))
					&& !(articleBean.getCategory().equalsIgnoreCase(
							context.getResources().getString(R.string.category_photo_3)))) {
				article.append(ParcerUtils.getArticleHespress(articleBean.getLink(),
						false));
			} else {
				article.append(ParcerUtils.getArticleHespress(articleBean.getLink(),
						true));
			}
		}

		// hibapress
		if (articleBean.getLibSite().equals("hibapress")) {
			// A title containing either video string takes the parser's video mode.
			if (!articleBean.getTitle()
					.contains(context.getResources().getString(R.string.videoCategory))
					&& !articleBean.getTitle().contains(
							context.getResources().getString(R.string.videoCategory2))) {
				article
						.append(ParcerUtils.getArticleHibapress(articleBean.getLink(),
								false));
			} else {
				article.append(ParcerUtils.getArticleHibapress(articleBean.getLink(),
						true));
			}
		}

		// le360
		if (articleBean.getLibSite().equals("le360")) {
			// The link is tested only against the first video string; the title is tested against
			// both.
			if (!articleBean.getLink().contains(getResources().getString(R.string.videoCategory))
					&& !articleBean.getTitle().contains(
							context.getResources().getString(R.string.videoCategory))
					&& !articleBean.getTitle().contains(
							context.getResources().getString(R.string.videoCategory2))) {
				article.append(ParcerUtils.getArticleLe360(articleBean.getLink(),
						false));
			} else {
				article.append(ParcerUtils.getArticleLe360(articleBean.getLink(),
						true));
			}
		}

		// akhbarona
		if (articleBean.getLibSite().equals("akhbarona")) {
			final Parser parser = new Parser(articleBean.getLink());
			parser.setEncoding("UTF-8");
			list = parser.parse(null);
			if (!ParcerUtils.isContentArticleIsVideo(articleBean, context.getResources())) {

				// Narrows the page in three steps: every DIV at any depth, those with id
				// article_body, then every P inside them. Paragraphs are joined with no separator.
				list =
						list.extractAllNodesThatMatch(new TagNameFilter("DIV"), true);
				list =
						list.extractAllNodesThatMatch(new HasAttributeFilter("id", "article_body"));
				list =
						list.extractAllNodesThatMatch(new TagNameFilter("P"), true);
				for (int i = 0; i < list.size(); i++) {
					article.append(list.elementAt(i).toPlainTextString());
				}
			} else {
				// The loop body runs only when the page has at least two top-level nodes. It then
				// takes the src of the second node's first child. A one-node page leaves the
				// buffer empty, so the description is used.
				for (int i = 1; i < list.size(); i++) {
					article.append(((TagNode) list.elementAt(1).getFirstChild())
							.getAttribute("src"));
					// The frame's src is taken once, however many top-level nodes follow.
					break;
				}
			}
		}

		// alyaoum24
		if (articleBean.getLibSite().equals("alyaoum24")) {

			// Parses the content the bean already carries rather than fetching the link.
			if (ParcerUtils.isContentArticleIsVideo(articleBean, context.getResources())) {
				article.append(ParcerUtils.getArticleAlyaoum24(articleBean.getContentArticle(),
						true));
			} else {
				article.append(ParcerUtils.getArticleAlyaoum24(articleBean.getContentArticle(),
						false));
			}
		}

		// The buffer is created above and never null, so in practice this tests for emptiness and
		// falls back to the feed description.
		if (article == null || article.toString().equalsIgnoreCase("")) {
			article.append(articleBean.getDescription());
		}

		return article;

	}

	/**
	 * Strips tags and decodes entities, so "<b>A &amp; B</b>" becomes "A & B"; a null input
	 * returns null.
	 */
	public static String prepareStringToAffichage(final String article) {
		String rtr = null;
		if (article != null) {
			rtr = Html.fromHtml(article).toString();
		}
		return rtr;
	}

	/**
	 * Created during construction on the main thread, so its messages are handled on the UI
	 * thread, where the views may be changed.
	 */
	final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {

			switch (msg.what) {
			// gestion des messages d'erreur
				case MSG_ERR:

					// si le message est affichée
					if (mProgressDialog.isIndeterminate()) {

						mProgressDialog.dismiss();

						Toast.makeText(getApplicationContext(), (String) msg.obj,
								Toast.LENGTH_LONG).show();

					}
					break;
				// gestion message de confirmation rafraichissement
				case MSG_CNF_REFRESH:
					// Changes the screen only while getDetail's dialog is still up.
					if (mProgressDialog.isShowing()) {

						mProgressDialog.dismiss();
						description.setText("");
						if (ParcerUtils.isContentArticleIsVideo(articleBean, context.getResources())) {
							Intent intent;
							try {
								buttonMoreInfo.setText(context.getResources().getString(
										R.string.voirVideoYoutube));
								intent =
										new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://"
												+ article.toString().split("/")[4]));
								startActivity(intent);
							} catch (final Exception e) {
								// No video id in the link, or no app for the video scheme: the
								// link itself is opened.
								intent =
										new Intent(Intent.ACTION_VIEW, Uri.parse(article.toString()));
								startActivity(intent);
							}
						} else {
							// Only text articles are shown inline; the more-info button then goes
							// away and zooming becomes possible.
							description.setText(prepareStringToAffichage(article.toString()));
							buttonMoreInfo.setVisibility(View.GONE);
							zoomIn.setVisibility(View.VISIBLE);
							zoomOut.setVisibility(View.VISIBLE);
							zoomInBas.setVisibility(View.VISIBLE);
							zoomOutBas.setVisibility(View.VISIBLE);
						}
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article);

		imageLoader = new ImageLoader(this);
		// Must come before any context lookup below and in the other methods.
		setContext(this);

		// AD Mob
		final AdView mAdView = findViewById(R.id.adView);
		final AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		AppRater.app_launched(this);

		// Only the first bean of the "feed" list is read; the rest of the screen assumes it
		// exists.
		articleBean = (ArticleBean) getIntent().getParcelableArrayListExtra("feed").get(0);
		category = findViewById(R.id.category);
		date = findViewById(R.id.date);
		title = findViewById(R.id.title);
		imageLink = findViewById(R.id.imageLink);
		imageLogo = findViewById(R.id.logoSite);
		description = findViewById(R.id.description);
		buttonMoreInfo = findViewById(R.id.buttonMoreInfo);
		buttonVisiteSite = findViewById(R.id.buttonVisiteSite);
		zoomIn = findViewById(R.id.zoomIn);
		zoomOut = findViewById(R.id.zoomOut);
		zoomInBas = findViewById(R.id.zoomInBas);
		zoomOutBas = findViewById(R.id.zoomOutBas);
		// With category "Sport" this shows the site's label followed by " - Sport"; a null or
		// empty category shows the label alone.
		category
				.setText(context.getResources().getString(
						SiteEnum.getLibArSiteByLibSite(articleBean.getLibSite()))
						+ (articleBean.getCategory() != null
								&& !articleBean.getCategory().equalsIgnoreCase("") ? " - "
								+ articleBean.getCategory() : ""));
		date.setText(Utils.getDate(articleBean, context));
		title.setText(prepareStringToAffichage(articleBean.getTitle()));
		imageLoader.displayImage(articleBean.getPhotoLink(), imageLink);
		imageLogo.setImageDrawable(context.getResources().getDrawable(
				SiteEnum.getDrawableIdByLibSite(articleBean.getLibSite())));
		description.setText(prepareStringToAffichage(articleBean.getDescription()));

		// The first label depends on whether the bean looks like a video; the handler can relabel
		// it after loading.
		if (ParcerUtils.isContentArticleIsVideo(articleBean, context.getResources())) {
			buttonMoreInfo.setText(context.getResources().getString(R.string.voirVideoYoutube));
		} else {
			buttonMoreInfo.setText(context.getResources().getString(R.string.voirTousArticle));
		}
		buttonMoreInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Each tap starts a new dialog and a new worker thread.
				getDetail();
			}
		});

		buttonVisiteSite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// An empty or null link shows no dialog; otherwise the user confirms before the
				// browser opens.
				if (articleBean.getLink() != null && !articleBean.getLink().equals("")) {

					final AlertDialog.Builder alertDialog =
							new AlertDialog.Builder(ArticleActivity.this.getContext());
					alertDialog.setView(
							LayoutInflater.from(ArticleActivity.this.getContext()).inflate(
									R.layout.mainalertdialog, null));
					alertDialog.setTitle(context.getResources().getString(R.string.visite1));
					alertDialog.setIcon(context.getResources().getDrawable(
							SiteEnum.getDrawableIdByLibSite(articleBean.getLibSite())));
					alertDialog.setMessage(context.getResources().getString(R.string.visite2));
					alertDialog.setPositiveButton(
							context.getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog, final int which) {
									final Intent intent =
											new Intent(Intent.ACTION_VIEW, Uri.parse(articleBean
													.getLink()));
									startActivity(intent);
								}
							});
					// The dialog closes on its own when the button is pressed, so the empty
					// listener is enough.
					alertDialog.setNegativeButton(
							context.getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog, final int which) {

								}
							});
					alertDialog.show();

				}
			}
		});

		zoomIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// getTextSize reports pixels, so the size is set back in pixels; 42 px becomes 44
				// px. The bottom pair repeats the top pair's 2 px steps.
				description.setTextSize(TypedValue.COMPLEX_UNIT_PX, description.getTextSize() + 2);
			}
		});

		zoomOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				description.setTextSize(TypedValue.COMPLEX_UNIT_PX, description.getTextSize() - 2);
			}
		});

		zoomInBas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				description.setTextSize(TypedValue.COMPLEX_UNIT_PX, description.getTextSize() + 2);
			}
		});

		zoomOutBas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				description.setTextSize(TypedValue.COMPLEX_UNIT_PX, description.getTextSize() - 2);
			}
		});

	}

	/**
	 * Order matters: the dialog is shown on the UI thread before the thread starts, and the
	 * handler later dismisses it. article is assigned before MSG_CNF_REFRESH is sent, so the
	 * handler reads the new text.
	 */
	protected void getDetail() {

		// The last argument makes the dialog indeterminate, which the MSG_ERR branch tests.
		mProgressDialog =
				ProgressDialog.show(this, context.getResources().getString(R.string.patientez),
						articleBean.getTitle() + "...", true);
		new Thread(new Runnable() {
			@Override
			public void run() {

				final String progressBarData =
						context.getResources().getString(R.string.patientez);
				Message msg =
						mHandler.obtainMessage(ArticleActivity.MSG_IND, progressBarData);
				// This MSG_IND message reaches only the handler's default branch.
				mHandler.sendMessage(msg);
				try {
					article = getArticle();
					msg = mHandler.obtainMessage(ArticleActivity.MSG_CNF_REFRESH, "");
					mHandler.sendMessage(msg);
				} catch (final Exception e) {
					msg =
							mHandler.obtainMessage(ArticleActivity.MSG_ERR,
									"Erreur de Téléchargement de donnée");
					mHandler.sendMessage(msg);
				}
			}
		}).start();

	}

	/**
	 * Used by the site-visit dialog to build and inflate its view.
	 */
	public Context getContext() {
		return context;
	}

	public void setContext(final Context context) {
		this.context = context;
	}

}
