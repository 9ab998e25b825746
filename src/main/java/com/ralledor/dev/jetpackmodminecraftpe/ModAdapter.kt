/*
 * Binds each position of the given list to an item_mod row. The name field is chosen by the
 * current locale on every bind, and the image loads through Glide with the same progress
 * placeholder as the detail screen. The click handler is read when the tap happens, so
 * setOnItemClick may be called after the adapter is attached; until it is, taps do nothing.
 */
package com.ralledor.dev.jetpackmodminecraftpe

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * The mod list: a row per mod with its image and its name, nameRus in the six Russian-language
 * locales the other screens use and name elsewhere. A tap hands the row's mod to the function
 * given to setOnItemClick.
 */
class ModAdapter(private val context: Context, private val modList: ArrayList<Mod>) :
    RecyclerView.Adapter<ModAdapter.ViewHolder>() {

    private var onItemClick: ((Mod) -> Unit)? = null

    fun setOnItemClick(onItemClick: (Mod) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mod, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mod = modList[position]
        val locale = context.resources.configuration.locale.toString()
        holder.name.text =
            if (locale in setOf("ru_RU", "ru_UA", "ru_BY", "ru_KZ", "ru_MD", "ru_KG")) mod.nameRus else mod.name
        Glide.with(context)
            .load(mod.image)
            .placeholder(R.drawable.progress_animation)
            .into(holder.image)
        // The lambda captures the mod bound to this row, not its position, so a tap reports the
        // mod from the row's latest bind.
        holder.itemView.setOnClickListener { onItemClick?.invoke(mod) }
    }

    override fun getItemCount(): Int = modList.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.imageMod)
        val name: TextView = view.findViewById(R.id.nameMod)
    }
}
