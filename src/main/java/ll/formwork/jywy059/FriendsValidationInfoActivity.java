/*
 * Shows one neighbour's friend-verification request and lets the user approve or reject it. The
 * launching Intent supplies the avatar, name, address and reason as extras, plus the "aid" of the
 * request. initView builds the image options, and setTitle then binds the views and fills them
 * from those extras. A tap on approve or reject stores a status in type and calls doQuery, which
 * sends a GET through LLAsyTask. The reply arrives in showResult, which reads type again to pick
 * its message and closes the screen on success, so type is the state that links the click to the
 * result.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

public class FriendsValidationInfoActivity extends BaseActivity implements View.OnClickListener,
        Qry {

    private LinearLayout back_image_left;

    private TextView neighbor_add;

    private TextView neighbor_overadd;
    //头像
    private ImageView img_arrows;
    //来自居住地址的邻居
    private TextView neighbor_name;
    //申请验证
    private TextView validation_name;
    //申请理由
    private TextView validation_content;
    //原住址
    private TextView neighbor_addres;

    private WebView webview;



    private Button item3;

    private Intent intent;
    private CustomizeToast customizeToast;

    /**
     * Avatar options: the image is cached in memory and on disk, downsampled by an integer factor,
     * and decoded as RGB_565 (2 bytes per pixel instead of 4). The default avatar is shown while
     * loading, for an empty URI and on failure.
     */
    private DisplayImageOptions options;

    private ShowProgress showProgress;
    @Override
    public void initView() {
        setContentView(R.layout.activity_friendsvalidationinfo);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.default_avatar)
                .showImageForEmptyUri(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .build();
        // Must be assigned before setTitle, which reads the display extras from it; doQuery later
        // reads "aid" from the same Intent.
        intent=this.getIntent();
        customizeToast=new CustomizeToast(this);
        setTitle();

    }

    private void setTitle(){

        Button item1_button=(Button)findViewById(R.id.item1);
        item1_button.setVisibility(View.VISIBLE);
        item1_button.setOnClickListener(this);

        back_image_left=(LinearLayout)findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        TextView textView=(TextView) findViewById(R.id.item2);
        textView.setText("验证信息");
        textView.setVisibility(View.VISIBLE);

        item3=(Button)findViewById(R.id.item3);
        // onClick has no case for item3, so a tap on it falls through the switch without effect.
        item3.setVisibility(View.INVISIBLE);
        item3.setOnClickListener(this);

        //同意
        neighbor_add=(TextView)findViewById(R.id.neighbor_add);
        neighbor_add.setOnClickListener(this);

        //拒绝
        neighbor_overadd=(TextView)findViewById(R.id.neighbor_overadd);
        neighbor_overadd.setOnClickListener(this);

        //内容赋值
        //头像
        img_arrows=(ImageView)findViewById(R.id.img_arrows);
        //来自XX的邻居
        neighbor_name=(TextView)findViewById(R.id.neighbor_name);
        //验证名称
        validation_name=(TextView)findViewById(R.id.validation_name);
        //申请理由
        validation_content=(TextView)findViewById(R.id.validation_content);
        //原住址
        neighbor_addres=(TextView)findViewById(R.id.neighbor_addres);



        // The "pic" extra is turned into a full image URL by Static.getImgUrl, and the avatar is
        // loaded asynchronously into img_arrows.
        mImagerLoader.displayImage(Static.getImgUrl(intent.getStringExtra("pic")),
                img_arrows, options);

        neighbor_name.setText(intent.getStringExtra("name"));

        // The same "name" extra fills both the neighbour line and the validation title.
        validation_name.setText(intent.getStringExtra("name"));

        neighbor_addres.setText(intent.getStringExtra("addres"));

        validation_content.setText(intent.getStringExtra("content"));
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.neighbor_add:
                // type must be set before doQuery, because both the request URL and the toast
                // chosen in showResult read it.
                this.type = "1";
                doQuery();
                break;

            case R.id.neighbor_overadd:
                this.type = "2";
                doQuery();
                break;
            case R.id.item1:
                ScreenManager.getScreenManager().goBlackPage();
                finish();

                break;

            case R.id.back_image_left:
                ScreenManager.getScreenManager().goBlackPage();
                finish();
                break;
            }

    }
    /**
     * Holds the last chosen status and is empty until a button is tapped; showResult treats any
     * value other than "1" as a rejection.
     */
    private String type = "";

    @Override
    public void doQuery() {

        StringBuilder sb;
        sb = new StringBuilder();
        // Example: with aid "42" and approve tapped, the URL becomes the base followed by
        // "&aid=42&status=1".
        sb.append(Static.urlnbh_auditForNeighbourhood)
                .append("&aid=").append(intent.getStringExtra("aid"))
                .append("&status=").append(type);

        // Static.nbh_auditForNeighbourhood tags the request, and showResult compares against the
        // same value to recognise this reply.
        new LLAsyTask(this, this, true, true).execute(new HttpQry("GET",
                Static.nbh_auditForNeighbourhood, sb.toString(), null));
    }

    @Override
    public void showSuggestMsg() {
        showProgress= ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        // The progress dialog is shown through handler.post, so the call runs on the handler's
        // thread rather than the caller's.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showProgress.showProgress(FriendsValidationInfoActivity.this);
            }
        });
    }

    @Override
    public void isSucceed(boolean isSucceed) {

    }

    @Override
    public void showResult(int urltype, Object obj) {
        // Replies tagged with any other request type are ignored.
        if (urltype == ll.formwork.util.Static.nbh_auditForNeighbourhood) {

            Commonality data = (Commonality) obj;
            // A null result shows nothing and leaves the screen open.
            if (data != null) {

                // On "ok" the toast depends on type and the page is popped. Any other code shows
                // the server's message and keeps the screen, so the user can tap again.
                if (data.getCode().equals("ok")) {
                    if (type.equals("1")) {
                        customizeToast.SetToastShow("验证通过，您已经同意该邻居添加您为好友！");
                    } else {
                        customizeToast.SetToastShow("您已经拒绝该邻居添加您为好友！");

                    }
                    ScreenManager.getScreenManager().goBlackPage();
                    finish();

                } else {
                    customizeToast.SetToastShow(data.getMsg());
                }

            }
        }
    }
}
