/*
 * Loads the logged-in user's profile into editable fields and sends edits back to the server.
 * onCreateView binds the views, wires the submit button to UpdateProfile and then calls
 * ShowProfile. ShowProfile posts the stored user id and fills the fields from the first record of
 * the reply's "msg" array. Both requests go through the same GetDataServices Retrofit interface
 * and read the reply by turning the Gson JsonObject back into org.json. The views are bound before
 * either request is enqueued, so the callbacks always find them assigned.
 */
package digi.coders.wish7.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import digi.coders.wish7.R;
import digi.coders.wish7.helper.GetDataServices;
import digi.coders.wish7.helper.RetrofitClientInstance;
import digi.coders.wish7.helper.SharedPrefManager;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment {
    /**
     * Bound in onCreateView and filled by the ShowProfile callback; UpdateProfile reads whatever
     * text they hold at the moment of the tap.
     */
    EditText Name,Email,Address,City,Pincode;
    Button Update;
    TextView Mobile;
    Dialog dialog;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_profile, container, false);
        Name =view.findViewById(R.id.name);
        Mobile =view.findViewById(R.id.mobile);
        Email =view.findViewById(R.id.email);
        Address =view.findViewById(R.id.address);
        City =view.findViewById(R.id.city);
        Pincode =view.findViewById(R.id.pincode);

        Update=view.findViewById(R.id.submit);

        Update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateProfile();
            }
        });


        // Loading starts after the listener is set, so a tap before the reply arrives sends the
        // fields as they are, possibly still empty.
        ShowProfile();
        return view;

    }



    public void ShowProfile() {
        GetDataServices service  = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        // Flag "1" picks the read action on profile.php; UpdateProfile posts to the same script
        // with "2".
        Call<JsonObject> call = service.ShowProfile(SharedPrefManager.getInstance(getActivity()).getUser().getUserId(),"1");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try
                {
                    // Round-trips the Gson body through JSON text so org.json accessors can be
                    // used; a null body serializes to "null", which the JSONObject constructor
                    // rejects, so control lands in the catch.
                    JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                    // Any other "res" value, compared without case, leaves the fields as they were
                    // and shows nothing.
                    if (object.getString("res").equalsIgnoreCase("success"))
                    {
                        JSONArray Msg = object.getJSONArray("msg");
                        // Only the first record is read; an empty array makes getJSONObject(0)
                        // throw, and the catch shows that as a toast.
                        JSONObject object1 = Msg.getJSONObject(0);
                        Name.setText(object1.getString("UserName"));
                        Mobile.setText(object1.getString("UserMobile"));
                        Email.setText(object1.getString("UserEmail"));
                        Address.setText(object1.getString("UserAddress"));
                        City.setText(object1.getString("UserCityName"));
                        Pincode.setText(object1.getString("UserPinCode"));
                    }
                }
                catch (Exception e)
                {
                    // Concatenating the exception shows its toString(), so the toast carries the
                    // exception type as well as the message.
                    Toast.makeText(getActivity(), ""+e, Toast.LENGTH_SHORT).show();

                }
            }
            // A network failure leaves the fields empty with no message.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Saves the edited fields with Flag "2" and shows the server's "msg".
     */
    public void UpdateProfile() {
        GetDataServices service = RetrofitClientInstance.getRetrofitInstance().create(GetDataServices.class);
        // The field text is sent unchecked, so an empty field goes to the server as an empty
        // string.
        Call<JsonObject> call = service.UpdateProfile(SharedPrefManager.getInstance(getActivity()).getUser().getUserId(), Name.getText().toString(),
                Email.getText().toString(), Address.getText().toString(), City.getText().toString(), Pincode.getText().toString(), "2");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // Same text round-trip as ShowProfile; a null body or a missing "msg" key
                    // falls into the empty catch, so no toast appears.
                    JSONObject object = new JSONObject(new Gson().toJson(response.body()));
                    Toast.makeText(getActivity(), object.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }
}
