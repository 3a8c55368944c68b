/*
 * Feeds the drawer's ListView. ArrayAdapter holds the titles and counts the rows, and getView
 * fills each row from three parallel arrays indexed by the row's position, so imgid and
 * descripcion must be at least as long as itemname.
 */
package com.mivavik.juegochinos;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Rows of the side drawer: row i shows icon imgid[i], title itemname[i] and description
 * descripcion[i].
 */
public class CustomListAdapter extends ArrayAdapter<String> {
    private final Activity context;
    /**
     * Drawable resource ids, one per row, read by setImageResource(imgid[position]).
     */
    private final Integer[] imgid;
    private final String[] descripcion;

    public CustomListAdapter(Activity context, String[] itemname, Integer[] imgid, String[] descripcion) {
        // Handing the titles to ArrayAdapter makes getCount equal itemname.length and
        // getItem(position) return the row's title.
        super(context, R.layout.fila_menu, itemname);
        this.context = context;
        this.imgid = imgid;
        this.descripcion = descripcion;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused, and all three of its views are overwritten below, so nothing
        // from its old position stays.
        View fila = view != null ? view : context.getLayoutInflater().inflate(R.layout.fila_menu, parent, false);
        ((ImageView) fila.findViewById(R.id.icono)).setImageResource(imgid[position]);
        ((TextView) fila.findViewById(R.id.titulo)).setText(getItem(position));
        ((TextView) fila.findViewById(R.id.descripcion)).setText(descripcion[position]);
        return fila;
    }
}
