/*
 * Takes all of its content from the intent extras that started it and passes those same extras on,
 * so DownloadActivity receives exactly what this screen was given. One locale test picks both the
 * title key and the description key. Each preview is added as a new ImageView under imagesDetail.
 * On the download tap, countAds is set and the next screen is started before this one finishes and
 * the interstitial is shown.
 */
package com.ralledor.dev.jetpackmodminecraftpe

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.ralledor.dev.jetpackmodminecraftpe.databinding.ActivityDetailBinding

/**
 * Shows one mod from its intent extras, titled and described by locale, and leads on to
 * DownloadActivity with the same extras or back to the list.
 */
class DetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The same six exact tags as the other screens choose the Russian texts.
        val russian = resources.configuration.locale.toString() in
                setOf("ru_RU", "ru_UA", "ru_BY", "ru_KZ", "ru_MD", "ru_KG")
        // For example, ru_RU reads nameRus, while a bare ru locale or en_US reads name; a missing
        // extra gives null, which leaves the title empty.
        binding.customToolbarEmpty.postName.text = intent.getStringExtra(if (russian) "nameRus" else "name")
        binding.descriptionDetail.text =
            intent.getStringExtra(if (russian) "descriptionRu" else "descriptionEn")
        Glide.with(applicationContext)
            .load(intent.getStringExtra("image"))
            .placeholder(R.drawable.progress_animation)
            .into(binding.imageDetail)
        // Only the preview images the mod has get a view.
        for (i in 1..8) {
            // If only imageInfo3 is absent, seven views are added in key order 1, 2, 4 through 8.
            intent.getStringExtra("imageInfo$i")?.let { imageInfo ->
                val imageView = ImageView(this).apply { adjustViewBounds = true }
                binding.imagesDetail.addView(
                    imageView,
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                )
                Glide.with(applicationContext)
                    .load(imageInfo)
                    .placeholder(R.drawable.progress_animation)
                    .into(imageView)
            }
        }

        binding.buttonDownload.setOnClickListener {
            // 5 brings up DownloadActivity's full-screen native ad.
            ApplicationClass.countAds = 5
            // putExtras copies every extra of this screen's intent, image and imageInfo keys
            // included, into the download intent.
            startActivity(Intent(applicationContext, DownloadActivity::class.java).putExtras(intent))
            // Finishing leaves no detail screen beneath DownloadActivity in the back stack.
            finish()
            // As on the download screen, a ready interstitial is shown over the next screen.
            if (!russian && ApplicationClass.booleansAds.admobAd == true) {
                // AdMob needs only a stored ad here, but the Yandex branch also checks isLoaded,
                // because YandexLoader stores its interstitial before it has loaded.
                ApplicationClass.adMobInterstitialAdAdDetail?.show(this)
            } else if (russian && ApplicationClass.booleansAds.yandexAd == true &&
                ApplicationClass.yandexInterstitialDetail?.isLoaded == true
            ) {
                ApplicationClass.yandexInterstitialDetail?.show()
            }
        }

        binding.customToolbarEmpty.goBackEmpt.setOnClickListener {
            // Starts a new MainActivity instead of only finishing, so the list appears even if
            // this screen was not opened from it.
            startActivity(Intent(applicationContext, MainActivity::class.java))
            finish()
        }
    }
}
