/*
 * Shows a chapter of a book as a series of drawable page images, chosen by the "chap" integer
 * extra: chapter 1 pages from pics1, chapter 2 from pics2. onCreate sets up a banner ad, the first
 * page with pinch zoom, and the listeners for the spinner and the next and back buttons. All three
 * listeners share the index field, the current position in pics, and keep it within bounds. Every
 * next tap also increments count, which decides when display_fullscreen loads and shows an
 * interstitial ad.
 */
package com.galdafen.dajjal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.imagezoom.ImageAttacher;

public class book extends Activity {
	
	/**
	 * Created in onCreate but not used anywhere else in this class.
	 */
	Intent bookIntent;
	int position;
	ImageView image01;
    Spinner spin_01;
    Button next, back;
    /**
     * index is the zero-based page in pics; count is how many times next has been tapped in this
     * activity instance.
     */
    int index, count = 0;
    Integer[] pics;
	/**
	 * Spinner labels for chapter 2, one per entry of pics2, so a spinner position maps straight to
	 * a page index.
	 */
	String[] chapter2 = {"Page 1","Page 2","Page 3","Page 4","Page 5","Page 6","Page 7","Page 8"};
	int chapter_num;

	
	/**
	 * Builds a new interstitial on each call and shows it from onAdLoaded as soon as it arrives; a
	 * failed load is ignored, so the user keeps reading.
	 */
	public void display_fullscreen(){
  		
	    	interstitial = new InterstitialAd(this);
	 		interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
			 AdRequest adRequest = new AdRequest.Builder().build();
			 interstitial.loadAd(adRequest);

			 interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {interstitial.show();}
	    	public void onAdFailedToLoad(int errorcode) {}
	    	});
	       
	        }
    
	private InterstitialAd interstitial;
	
	private static final String BANNER_AD_UNIT_ID =
	        "ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ";
	
	 private AdView adView;
	    
	
	/**
	 * 82 pages, so valid indexes are 0 to 81, the limit checked by the next button for chapter 1.
	 */
	Integer[] pics1 = { R.drawable.cert001, R.drawable.cert002, R.drawable.cert003, R.drawable.cert004, R.drawable.cert005,R.drawable.cert006, R.drawable.cert007, R.drawable.cert008, R.drawable.cert009, R.drawable.cert010,R.drawable.cert011, R.drawable.cert012, R.drawable.cert013, R.drawable.cert014, R.drawable.cert015,R.drawable.cert016, R.drawable.cert017, R.drawable.cert018, R.drawable.cert019, R.drawable.cert020,R.drawable.cert021, R.drawable.cert022, R.drawable.cert023, R.drawable.cert024, R.drawable.cert025,R.drawable.cert026, R.drawable.cert027, R.drawable.cert028, R.drawable.cert029, R.drawable.cert030,R.drawable.cert031, R.drawable.cert032, R.drawable.cert033, R.drawable.cert034, R.drawable.cert035,R.drawable.cert036, R.drawable.cert037, R.drawable.cert038, R.drawable.cert039, R.drawable.cert040,R.drawable.cert041, R.drawable.cert042, R.drawable.cert043, R.drawable.cert044, R.drawable.cert045,R.drawable.cert046, R.drawable.cert047, R.drawable.cert048, R.drawable.cert049, R.drawable.cert050,R.drawable.cert051, R.drawable.cert052, R.drawable.cert053, R.drawable.cert054, R.drawable.cert055,R.drawable.cert056, R.drawable.cert057, R.drawable.cert058, R.drawable.cert059, R.drawable.cert060,R.drawable.cert061, R.drawable.cert062, R.drawable.cert063, R.drawable.cert064, R.drawable.cert065,R.drawable.cert066, R.drawable.cert067, R.drawable.cert068, R.drawable.cert069, R.drawable.cert070,R.drawable.cert071, R.drawable.cert072, R.drawable.cert073, R.drawable.cert074, R.drawable.cert075,R.drawable.cert076, R.drawable.cert077, R.drawable.cert078, R.drawable.cert079, R.drawable.cert080,R.drawable.cert081, R.drawable.cert082 };
	
	/**
	 * 8 pages, indexes 0 to 7, matching the eight chapter2 labels.
	 */
	Integer[] pics2 = { R.drawable.cert083, R.drawable.cert084, R.drawable.cert085, R.drawable.cert086, R.drawable.cert087, R.drawable.cert088, R.drawable.cert089, R.drawable.cert090 };
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.book);
	    
	    // Set full screen view
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    
           super.onCreate(savedInstanceState);
            setContentView(R.layout.book);
            
            // position is never assigned in this class, so index starts at 0 and the first page is
            // shown.
            index = position;
	        
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(BANNER_AD_UNIT_ID);
           

            AdRequest adRequest = new AdRequest.Builder().build();
		
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {

            	  @Override
            	public void onAdLoaded() {
            	     // Removing before adding means that if the ad loads again, addView is not
            	     // called on a view that already has a parent, which would throw; the banner
            	     // stays as the last child of Row3.
            	     LinearLayout layout = (LinearLayout)findViewById(R.id.Row3);
            	  layout.removeView(adView);
            	layout.addView(adView);
            	   }
            	});
            
        // The caller must supply "chap"; only 1 and 2 assign pics, and the image decode below
        // reads pics[index].
        chapter_num = this.getIntent().getExtras().getInt("chap");
                
	    if(chapter_num == 1){
	    	pics = pics1;
	        }
           
           if(chapter_num == 2){
                pics = pics2;
                // Only chapter 2 gets the page-name adapter here.
                spin_01 = (Spinner) findViewById(R.id.spinner1);
                ArrayAdapter<String> spinnerlengthArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, chapter2);
                spin_01.setAdapter(spinnerlengthArrayAdapter);
                }
           
           image01=(ImageView)findViewById(R.id.imageView1);
           Bitmap bm = BitmapFactory.decodeResource(this.getResources(),
           pics[index]);
           image01.setImageBitmap(bm);
           usingSimpleImage(image01);
                
            bookIntent = new Intent(getApplicationContext(), book.class);
           
            spin_01 = (Spinner) findViewById(R.id.spinner1);
            
            spin_01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    
                	// Selecting a spinner entry jumps straight to that page, and the next and back
                	// buttons then step on from it. Their own setSelection calls also land here
                	// with the same index, so the two stay in step.
                	index = position;
                	image01.setImageResource(pics[index]);
                    spin_01.setSelection(index);
                    
                    parent.getItemAtPosition(position).toString().equals("Add new category");
                        
                }

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
            });
            
            next = (Button)findViewById(R.id.next);
	        next.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	
	        // The interstitial is shown on the first tap and on every twelfth after it: taps 1,
	        // 12, 24 and so on.
	        count++;
  	        if(count % 12 == 0 || count == 1) {
  	        	display_fullscreen();
  	        }
	        	
	        	Spinner spin_01;
	        	
	        	spin_01 = (Spinner) findViewById(R.id.spinner1);
	        	
	        	// Any chapter other than 1 uses the chapter 2 limit of 7 in the else branch.
	        	if(chapter_num == 1){
	        		// Stops at the last page: at index 81 the tap only reselects the current
	        		// entry, so pics[82] is never read.
	        		if(index < 81){
	                    index++;
	                    image01.setImageResource(pics[index]);
	                    spin_01.setSelection(index);
	                    
	            	}
	            	else{
	            		spin_01.setSelection(index);
	            	    }
	        		}
	        	else{
	        		if(index < 7){
	                    index++;
	                    image01.setImageResource(pics[index]);
	                    spin_01.setSelection(index);
	                    
	            	}
	            	else{
	            		spin_01.setSelection(index);
	            	    }	
	            
	        		}
        	
	        }
	        });
	        
	        back = (Button)findViewById(R.id.back);
	        back.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	Spinner spin_01;
	        	spin_01 = (Spinner) findViewById(R.id.spinner1);
	        
	        	// Stops at page 0; at the first page the tap only reselects the current entry.
	        	if(index > 0){
                  index--;
                  image01.setImageResource(pics[index]);
                  spin_01.setSelection(index);
          	    }
          	    else{
          	    	spin_01.setSelection(index);
          	        }
            	}
        	});
	        
	}
	
	/**
	 * Attaches pinch zoom to the page view. MAX_ZOOM and MIN_ZOOM are static, so these limits of
	 * 1x to 2x are shared by every ImageAttacher.
	 */
	public void usingSimpleImage(ImageView imageView) {
	    ImageAttacher mAttacher = new ImageAttacher(imageView);
	    ImageAttacher.MAX_ZOOM = 2.0f; // Double the current Size
	    ImageAttacher.MIN_ZOOM = 1.0f;
	    MatrixChangeListener mMatrixListener = new MatrixChangeListener();
	    mAttacher.setOnMatrixChangeListener(mMatrixListener);
	    PhotoTapListener mPhotoTap = new PhotoTapListener();
	    mAttacher.setOnPhotoTapListener(mPhotoTap);
	}
	
	/**
	 * Taps on the photo are accepted but cause no action.
	 */
	private class PhotoTapListener implements ImageAttacher.OnPhotoTapListener {
		@Override
		public void onPhotoTap(View view, float x, float y) {
			} }
	
	/**
	 * Zoom and pan matrix changes are received but ignored.
	 */
	private class MatrixChangeListener implements ImageAttacher.OnMatrixChangedListener {

		@Override
		public void onMatrixChanged(RectF rect) {
			} }
	
	 @Override
	    public void onResume() {
	        super.onResume();
	        // adView is created in onCreate; the null check guards lifecycle calls that arrive
	        // before it exists.
	        if (adView != null) {
	            adView.resume();
	        }
	     }
	 
	 @Override
	    public void onPause() {
	        // The banner is paused before super.onPause so that ad work stops while the activity
	        // is not in the foreground.
	        if (adView != null) {
	            adView.pause();
	        }
	        super.onPause();
	     }
	 
	 @Override
	    protected void onDestroy() {
	        // The banner is destroyed before super.onDestroy to release the ad view with the
	        // activity.
	        if (adView != null) {
	            adView.destroy();
	        }
	        super.onDestroy();
	     }


}
