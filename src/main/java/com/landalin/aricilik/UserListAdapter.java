package com.landalin.aricilik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landalin.aricilik.models.User;

import java.util.ArrayList;

class UserListAdapter extends BaseAdapter {

    Context    context;
    private ArrayList<User> userList;

    public UserListAdapter (Context context, ArrayList<User> uList){
        this.context = context;
        this.userList = uList;
    }

    @Override
    public int getCount() {
        return userList.size();//returns total of items in the list
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);//returns list item at the specified position
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //method returns the View for each item in the list
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_userlist_row, parent, false);
        }


        // get the TextViews of the row
        TextView textViewItemName = convertView.findViewById(R.id.tvKAdi);
        TextView textViewItemEmail = convertView.findViewById(R.id.tvUserEmail1);
        TextView textViewUyelik = convertView.findViewById(R.id.tvUyelikBaslama);
        TextView textViewKayitTarihi = convertView.findViewById(R.id.tvRegistrationDate1);
        TextView textViewUserKey = convertView.findViewById(R.id.tvUserKey1);

        //sets the texts from the current item object
        User u = (User) getItem(position);
        textViewItemName.setText(u.realname + " (" + u.location + " - " + u.uyelik_turu + ")");
        textViewItemEmail.setText(u.email + "[" + String.valueOf(u.accept_dc) + "]");
        textViewUyelik.setText("Üyelik ->" + u.uyelik_baslama_tarihi + " - " + u.uyelik_bitis_tarihi);
        textViewKayitTarihi.setText(u.kayit_tarihi);
        textViewUserKey.setText(u.user_key);






        // returns the view for the current row
        return convertView;
    }

}
