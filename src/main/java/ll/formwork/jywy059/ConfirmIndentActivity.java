/*
 * Drives an order-confirmation screen. It reads the chosen goods and the shop's payment, delivery,
 * invoice and score flags from the launching Intent, sums ordinary and card prices by quantity,
 * and shows the totals, fees and the points a score payment would need. A score-and-rate query
 * starts first; its reply fills commonality1, which every later points calculation reads. Quantity
 * buttons in the list rows change the shared totals and repeat the same price display. A date
 * dialog chains into a time dialog, a four-level popup picks the address, and submission validates
 * the form and sends the order, whose reply opens an order-detail or payment page.
 */
package ll.formwork.jywy059;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.CLdetail;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.FloorInfoBean;
import ll.formwork.mvc.model.FloorInfoFireBean;
import ll.formwork.mvc.model.FloorInfoThreeBean;
import ll.formwork.mvc.model.FloorInfoTwoBean;
import ll.formwork.mvc.model.PayforUrlModel;
import ll.formwork.mvc.model.PicList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.APPDialog;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.FlowIndicator;
import ll.formwork.wight.GuideGallery;
import ll.formwork.wight.ScrollListView;
import ll.formwork.wight.ShowProgress;

/**
 * Each LLAsyTask built here receives this activity as its callback. Replies come back through
 * showResult, which tells them apart by comparing the id with the constant passed as the second
 * HttpQry argument. The same instance is the click listener for the header and form buttons, and
 * onClick dispatches on the view id.
 */
public class ConfirmIndentActivity extends BaseActivity implements Qry, OnClickListener {
    /**
     * Holds the chosen fetch time. updateDisplay writes the date part and updateTimeDisplay
     * appends the time, so the text is complete only after both dialogs have run. confimCon parses
     * it back with df and sends it as lfetchtime.
     */
    private TextView text_time;
    /**
     * Shows bhwsf plus the ordinary total rounded to two places. It is hidden while score payment
     * (payfor "4") is selected and shown again when cash-on-delivery or online payment is picked.
     */
    private TextView text_price_c;
    /**
     * Shows the points needed, computed as scorePayfor × scoreRate ÷ convertRate from the first
     * element of commonality1's score list. It is visible only while payfor is "4".
     */
    private TextView text_price_c_jifen;
    /**
     * Shows the card payable amount and the saving against the ordinary price. It is rebuilt by
     * findID and after every quantity change, using the same jg and wsf2 rule each time.
     */
    private TextView text_zprice_c;
    /**
     * The submit control. Its click runs the validation chain in onClick, and only after every
     * check passes does the order reach confimCon.
     */
    private TextView text_confirm;
    /**
     * Both score labels are filled from the first element of commonality1's score list, once when
     * the score reply arrives and again after some quantity changes.
     */
    private TextView score_show_payfor;
    private TextView score_show_payfordh;
    /**
     * Shows the invoice title. onActivityResult fills it from the "invetel" extra, and confimCon
     * sends its text as invoicetitle only while hasInvoice is "1" and iffp is true.
     */
    private TextView info_fptt_info;
    /**
     * Shows the warning extra behind a prefix, or is hidden when that extra is null or empty.
     */
    private TextView confirm_wxts;
    /**
     * The three payment buttons work as one radio group by hand. Each click sets payfor and swaps
     * the three backgrounds so that exactly the chosen one shows its pressed image.
     */
    private Button info_huodao;
    private Button info_zaixianzhifu;
    private Button info_jifenpayfor;
    /**
     * Toggles iffp and shows or hides the invoice-title panel; its background flips between the up
     * and down images.
     */
    private Button info_iffapiao;
    /**
     * Opens InvoiceInfoActivity; the title chosen there comes back through onActivityResult.
     */
    private Button info_invotel_updateinfo;
    /**
     * text_name_c is relabelled from type in findID. text_price_wsfree shows the fee note and is
     * visible only when psType is 1.
     */
    private TextView text_name_c, text_price_wsfree;
    /**
     * Lists selectArrayList through ListAdapter, and each row carries its own plus and minus
     * controls.
     */
    private ScrollListView listView;
    /** 0 送货 1 取货 2 预约 */
    private int type;
    /**
     * eidt_phone is prefilled from preferencesUtil, and confimCon strips every space from it
     * before sending it as lphone.
     */
    private EditText eidt_Message, eidt_phone;
    private LinearLayout layout;// 添加时间的布局
    private LinearLayout price_text;
    /**
     * Replaced in initDate by the serializable "List" extra, so the empty list created here is
     * discarded. The row buttons change each item's number in place, and confirmArrayList is
     * filtered from this list at submit time.
     */
    private ArrayList<CLdetail> selectArrayList = new ArrayList<CLdetail>();
    /**
     * Rebuilt on every submit attempt from the items whose number is not 0. Its index i becomes
     * the orderAry[i] parameter prefix in confimCon.
     */
    private ArrayList<CLdetail> confirmArrayList = new ArrayList<CLdetail>();
    /**
     * Prefilled with the saved address. At submit time its trimmed text is compared with
     * preferencesUtil's saved address to decide whether to ask about saving it.
     */
    private TextView info_address;
    private TextView text_pop_name;
    private ImageView text_pop_image;
    private TextView text_pop_xianjia;
    private TextView text_pop_yuanjia;
    private TextView text_pop_kucun;
    private TextView text_pop_detail;
    private ImageView clode_image, imageView_pop, imageView_pop1;
    private FrameLayout fram_layout;
    /**
     * Both popups are built lazily on first use and then reused. mPopupWindow is the four-column
     * address picker, and mPopupWindow1 is the enlarged-image viewer.
     */
    private PopupWindow mPopupWindow, mPopupWindow1;
    private WebView webview;
    // 组件
    private LinearLayout linre_psf, fapiao_taitou, jifenzhifu_layout;
    private LinearLayout linre_yh, ifzhic_fapiao, ifzhic_fapiaono;
    private TextView goods_psf, goods_yh, goods_addres;
    /** 外送费 */
    private double bhwsf = 0;
    /**
     * DATE_DIALOG_ID and TIME_DIALOG_ID are dialog ids for showDialog and onCreateDialog.
     * SHOW_DATAPICK and SHOW_TIMEPICK are message codes for saleHandler. The two sets are
     * separate, so SHOW_TIMEPICK sharing the value 2 with MSG_CHANGE_PHOTO does not clash, because
     * those messages go to different handlers.
     */
    private static final int DATE_DIALOG_ID = 1;
    private static final int SHOW_DATAPICK = 0;
    /**
     * initDate seeds these fields with the current time, and the picker callbacks overwrite them.
     * onCreateDialog reads them only when it first builds each dialog.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private static final int SHOW_TIMEPICK = 2;
    private static final int TIME_DIALOG_ID = 3;
    private int mHour;
    /** 四个ListView */
    private ListView listView0, listView1, listView2, listView3;
    private int mMinute;
    private boolean isHave = false;
    /** 选择的地址编号 */
    private int address0 = 0, address1 = 0, address2 = 0, address3 = 0;
    /** 保存地址为默认地址 */
    private int isSaveAddress = 0;
    /**
     * commonality keeps the last order-submit reply. commonality1 keeps the score reply and stays
     * null until it arrives; the points code reads commonality1.getScorePayfor().get(0), so it
     * needs that reply and a non-empty list.
     */
    private Commonality commonality, commonality1;
    private LinearLayout back_image_left;
    /**
     * Every validation and result message on this screen goes through this toast helper.
     */
    private CustomizeToast customizeToastl;
    // 显示美食信息
    private GuideGallery mGallery;
    private FlowIndicator mMyView;
    /**
     * Recreated by each showGooddialog call that has pictures. Its MSG_CHANGE_PHOTO messages
     * advance the gallery in a loop until the dialog is dismissed.
     */
    private Handler mHandler = null;
    /**
     * The message code for one automatic gallery step. PHOTO_CHANGE_TIME sets the delay between
     * steps in milliseconds.
     */
    private static final int MSG_CHANGE_PHOTO = 2;
    // 图片切换的时间
    private static final int PHOTO_CHANGE_TIME = 5000;
    /**
     * A new dialog is created on every showGooddialog call. The widget fields below are rebound
     * from each new dialog.
     */
    private APPDialog sharedialog;
    /**
     * Both option sets cache in memory and on disc, decode as RGB_565 and sample by integer
     * factors. They differ only in placeholder: options (goods_loading) is for gallery pictures,
     * and options1 (loading) is for list rows and the single detail image.
     */
    private DisplayImageOptions options;// 显示图片的配置
    private DisplayImageOptions options1;// 显示图片的配置
    /**
     * The sum of pgeneral × number over all items. findID builds it, and each plus or minus adds
     * or subtracts one unit price, so it must stay in step with the numbers in selectArrayList.
     */
    private double priceTotal;
    /**
     * The sum of pvip × number, kept the same way as priceTotal. It is the amount checked against
     * money when payfor is "2".
     */
    private double zpriceTotal;
    /**
     * "1", "2" or "4" are set by the payment buttons, and "" makes submission stop with a toast. A
     * successful submit resets it to "", so another submit needs a new choice.
     */
    private String payfor = "";// 支付类型
    /**
     * isonline and ishdfk enable the online and cash-on-delivery buttons only when equal to "1".
     */
    private String isonline = "";// 是否允许在线支付
    private String ishdfk = "";// 是否允许货到付款
    /**
     * Passed through unchanged as mchnt_no in the order request.
     */
    private String cnum = "";
    /**
     * Parsed as a double on submit. With payfor "2", zpriceTotal must be strictly below it: money
     * "500" with zpriceTotal 499.99 is sent, and with 500.0 a toast is shown instead.
     */
    private String money = "";
    /**
     * Cleared and given only the first entry of a successful submit reply. Its text becomes the
     * payurl for the payment web page.
     */
    private List<PayforUrlModel> payforUrl = new ArrayList<PayforUrlModel>();
    /**
     * Fetched through ShowProgress.getInstance in showSuggestMsg whenever a request starts.
     */
    private ShowProgress showProgress;
    /** 1 是配送 / 2 是自取 */
    private int psType = 0;
    /**
     * Raw strings from the Intent, parsed only where they are used. deliveryFee feeds bhwsf and
     * wsf2, hasDelivery "0" selects the fee-included branch, and exDeliveryFee and mitiFee appear
     * in the discount text.
     */
    private String deliveryFee = "", exDeliveryFee = "", hasDelivery = "", mitiFee = "";
    /**警告*/
    private String warning="";
    /**是否具备开发票资格*/
    private String hasInvoice="";
    /**是否具备积分支付 1具备 0不具备*/
    private String isScorePay="";
    /**
     * The "host_ip" preferences, read only for the "hostname" shown as the pickup place.
     */
    private SharedPreferences sp = null;
    /**
     * The card payable amount rounded to two places by formatting with "#0.00" and parsing back;
     * for example, 27.1 becomes 27.10. The points needed for score payment are derived from it.
     */
    private double scorePayfor;
    /**
     * The single-letter adapter fields serve the tree address data, where msgType is "1", and the
     * doubled-digit InfoListAdapterOld fields serve the flat string arrays. Only one set is
     * filled, depending on msgType when the popup is built.
     */
    private InfoListAdapter adapter0;
    private InfoListAdapterOld adapter00;
    private InfoListAdapter1 adapter1;
    private InfoListAdapterOld adapter11;
    private InfoListAdapter2 adapter2;
    private InfoListAdapterOld adapter22;
    private InfoListAdapter3 adapter3;
    private InfoListAdapterOld adapter33;
    /**
     * Holds the jg value from the previous quantity recompute and starts at -1, so the first
     * change never matches. The recompute branches store the new jg when it differs.
     */
    private int priceFlag = -1;
    /**
     * True while the invoice panel is open. Together with hasInvoice "1" it decides whether
     * invoice fields are sent.
     */
    private boolean iffp = false;

    /**
     * The order of calls matters. doQuery only starts the asynchronous score request. initDate
     * must read the extras and selectArrayList before setTitle attaches the ListAdapter that reads
     * that list. findID needs psType, the fee strings and the flags read here to choose visibility
     * and compute totals.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_confirmindent);
        // 显示图片的配置
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.goods_loading).showImageForEmptyUri(R.drawable.goods_loading)
                .showImageOnFail(R.drawable.goods_loading).build();
        options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.loading).showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading).build();
        // Each optional extra keeps its "" default when absent, so a later "1".equals check treats
        // a missing flag as off, and an empty warning or hasInvoice hides its section.
        Intent intnet = getIntent();
        if (intnet.hasExtra("isonline")) {
            isonline = intnet.getStringExtra("isonline");
        }
        if (intnet.hasExtra("ishdfk")) {
            ishdfk = intnet.getStringExtra("ishdfk");
        }
        if (intnet.hasExtra("cnum")) {
            cnum = intnet.getStringExtra("cnum");
        }
        if (intnet.hasExtra("money")) {
            money = intnet.getStringExtra("money");
        }
        if (intnet.hasExtra("warning")) {
            warning = intnet.getStringExtra("warning");
        }
        if (intnet.hasExtra("hasInvoice")) {
            hasInvoice = intnet.getStringExtra("hasInvoice");
        }
        if (intnet.hasExtra("isScorePay")) {
            isScorePay = intnet.getStringExtra("isScorePay");
        }
        // The score request goes out before the views are bound. Its reply runs showResult, which
        // writes score_show_payfor, so the reply is expected after findID has assigned those
        // fields.
        doQuery();
        initDate();
        setTitle();
        findID();

    }

    /**
     * getExtras() must not be null here. getInt returns 0 for a missing key, so a missing "type"
     * gives psType 0 and hides the delivery rows. getString returns null for a missing key, and
     * the fee strings are later compared with equals inside findID's try. The goods list comes
     * from the serializable "List" extra.
     */
    private void initDate() {
        customizeToastl = new CustomizeToast(this);
        type = this.getIntent().getExtras().getInt("lpurchase");
        psType = this.getIntent().getExtras().getInt("type");
        deliveryFee = this.getIntent().getExtras().getString("deliveryFee");
        exDeliveryFee = this.getIntent().getExtras().getString("exDeliveryFee");
        hasDelivery = this.getIntent().getExtras().getString("hasDelivery");
        mitiFee = this.getIntent().getExtras().getString("mitiFee");
        // The pickers open at the current date and time because these seeds are what
        // onCreateDialog passes when it first builds each dialog.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        // 获取上一个页面传递过来的对象
        selectArrayList = (ArrayList<CLdetail>) this.getIntent().getSerializableExtra("List");
    }

    /**
     * item1 and back_image_left both lead to the same back handling in onClick. The goods list
     * adapter is attached here, after initDate has loaded selectArrayList.
     */
    private void setTitle() {
        Button button = (Button) findViewById(R.id.item1);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
        TextView titleTextView = (TextView) findViewById(R.id.item2);
        titleTextView.setText("订单确认");
        titleTextView.setVisibility(View.VISIBLE);
        back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
        back_image_left.setOnClickListener(this);
        listView = (ScrollListView) findViewById(R.id.c_i_listview);
        listView.setAdapter(new ListAdapter());
    }

    /**
     * Binds the form, sets its visibility from the Intent flags and computes the first price
     * display. The delivery branches here are repeated by the quantity buttons in ListAdapter.
     */
    private void findID() {
        linre_psf = (LinearLayout) findViewById(R.id.linre_psf);
        linre_yh = (LinearLayout) findViewById(R.id.linre_yh);
        ifzhic_fapiao = (LinearLayout) findViewById(R.id.ifzhic_fapiao);
        fapiao_taitou = (LinearLayout) findViewById(R.id.fapiao_taitou);
        ifzhic_fapiaono = (LinearLayout) findViewById(R.id.ifzhic_fapiaono);
        jifenzhifu_layout = (LinearLayout) findViewById(R.id.jifenzhifu_layout);
        info_fptt_info = (TextView) findViewById(R.id.info_fptt_info);
        confirm_wxts = (TextView) findViewById(R.id.confirm_wxts);
        goods_psf = (TextView) findViewById(R.id.goods_psf);
        goods_yh = (TextView) findViewById(R.id.goods_yh);
        score_show_payfor = (TextView) findViewById(R.id.score_show_payfor);
        score_show_payfordh = (TextView) findViewById(R.id.score_show_payfordh);
        goods_addres = (TextView) findViewById(R.id.goods_addres);
        info_huodao = (Button) findViewById(R.id.info_huodao);
        info_zaixianzhifu = (Button) findViewById(R.id.info_zaixianzhifu);
        info_jifenpayfor = (Button) findViewById(R.id.info_jifenpayfor);
        info_iffapiao = (Button) findViewById(R.id.info_iffapiao);
        info_iffapiao.setOnClickListener(this);
        info_invotel_updateinfo = (Button) findViewById(R.id.info_invotel_updateinfo);
        info_invotel_updateinfo.setOnClickListener(this);
        info_huodao.setOnClickListener(this);
        info_jifenpayfor.setOnClickListener(this);
        info_zaixianzhifu.setOnClickListener(this);
        info_huodao.setBackgroundResource(R.drawable.hdfk_normal_image);
        info_zaixianzhifu.setBackgroundResource(R.drawable.zxzf_normal_image);
        info_jifenpayfor.setBackgroundResource(R.drawable.jfzf_normal_image);
        eidt_Message = (EditText) findViewById(R.id.eidt_Message);
        eidt_phone = (EditText) findViewById(R.id.eidt_phone);
        // Null checks keep the Android default empty text when nothing is saved. A saved but
        // different address still triggers the save-address dialog at submit.
        if (preferencesUtil.getPhone() != null) {
            eidt_phone.setText(preferencesUtil.getPhone());
        }
        text_price_wsfree = (TextView) findViewById(R.id.text_price_wsfree);
        info_address = (TextView) findViewById(R.id.info_address);
        if (preferencesUtil.getAddress() != null) {

            info_address.setText(preferencesUtil.getAddress());
        }
        info_address.setOnClickListener(this);
        // Online payment is offered only when isonline is exactly "1"; any other value, including
        // "", hides its button.
        if ("1".equals(isonline))
            info_zaixianzhifu.setVisibility(View.VISIBLE);
        else
            info_zaixianzhifu.setVisibility(View.GONE);
        // The score-payment row is shown only for isScorePay "1".
        if ("1".equals(isScorePay))
            jifenzhifu_layout.setVisibility(View.VISIBLE);
        else
            jifenzhifu_layout.setVisibility(View.GONE);
        // Sets the default payment mode together with the later isonline check. Online ("2") wins
        // when allowed; otherwise cash-on-delivery ("1") applies when ishdfk is "1"; otherwise
        // payfor is "" and submit is refused until a button is pressed.
        if ("1".equals(ishdfk)) {
            info_huodao.setVisibility(View.VISIBLE);
            payfor = "1";
        } else {
            info_huodao.setVisibility(View.GONE);
            payfor = "";
        }
        // Only psType 1 keeps the fee note. Any other psType also hides the fee and discount rows,
        // and bhwsf then stays 0 in this method.
        if (psType == 1) {
            text_price_wsfree.setVisibility(View.VISIBLE);
        } else {
            text_price_wsfree.setVisibility(View.GONE);
            linre_psf.setVisibility(View.GONE);
            linre_yh.setVisibility(View.GONE);
        }
        // The "hostname" string is read even when it is not shown and falls back to "" if it was
        // never stored.
        sp = getSharedPreferences("host_ip", MODE_PRIVATE);
        String hostname = sp.getString("hostname", "");
        // Any Static.OrgontionCode other than 1 shows Static.orginName; only 1 shows the stored
        // hostname.
        if (Static.OrgontionCode != 1) {
            goods_addres.setText(Static.orginName);
        } else {
            goods_addres.setText(hostname);
        }
        // A warning that is null or empty hides the row; otherwise the text is shown after the
        // prefix.
        if(warning!=null&&!warning.equals("")){
            confirm_wxts.setText("温馨提示:"+warning);
        }else{
            confirm_wxts.setVisibility(View.GONE);
        }
        // Only "1" and "0" switch between the two invoice layouts. Any other non-empty value, or
        // an empty one, leaves both layouts as the XML declares.
        if(hasInvoice!=null&&!hasInvoice.equals("")){
            if(hasInvoice.equals("1")){
                ifzhic_fapiao.setVisibility(View.VISIBLE);
                ifzhic_fapiaono.setVisibility(View.GONE);
            }else if(hasInvoice.equals("0")){
                ifzhic_fapiao.setVisibility(View.GONE);
                ifzhic_fapiaono.setVisibility(View.VISIBLE);
            }
        }
        // The fee and discount strings are shown as received, without parsing. For example,
        // exDeliveryFee "100" and mitiFee "10" give "(社区卡满100元减10元)".
        goods_psf.setText("+¥" + deliveryFee);
        goods_yh.setText("(社区卡满" + exDeliveryFee + "元减" + mitiFee + "元)");
        // Runs after the ishdfk step, so online payment overrides cash-on-delivery as the
        // preselected mode and its button starts in the pressed state.
        if ("1".equals(isonline)) {
        payfor = "2";
        info_huodao.setBackgroundResource(R.drawable.hdfk_normal_image);
        info_zaixianzhifu.setBackgroundResource(R.drawable.zxzf_press_image);
        }
        text_time = (TextView) findViewById(R.id.text_time);
        text_time.setOnClickListener(this);
        text_price_c = (TextView) findViewById(R.id.text_price_c);
        text_price_c_jifen = (TextView) findViewById(R.id.text_price_c_jifen);
        text_zprice_c = (TextView) findViewById(R.id.text_zprice_c);
        text_confirm = (TextView) findViewById(R.id.text_confirm);
        text_name_c = (TextView) findViewById(R.id.text_name_c);
        text_confirm.setOnClickListener(this);
        layout = (LinearLayout) findViewById(R.id.layout_time);
        // Maps type 0 to a delivery-time label, type 1 to a pickup-time label, and every other
        // value to the appointment label.
        if (type == 0) {
            text_name_c.setText("送货时间");
        } else if (type == 1) {
            text_name_c.setText("取货时间");
        } else {
            text_name_c.setText("预约时间");
        }
        // The whole price display sits in one try whose catch ignores every exception. A price
        // string that Double.parseDouble rejects, or a null fee string, stops the remaining labels
        // from being set and shows no message.
        try {
            // Items whose pgeneral is null are skipped for both totals, and pvip is parsed only
            // for the others. Example: pgeneral "10.50" ×2 and "3.00" ×1 give priceTotal 24.0;
            // pvip "9.80" ×2 and "2.50" ×1 give zpriceTotal 22.1.
            for (int i = 0; i < selectArrayList.size(); i++) {
                if (selectArrayList.get(i).getPgeneral() != null) {
                    priceTotal += Double.parseDouble(selectArrayList.get(i).getPgeneral())
                            * selectArrayList.get(i).getNumber();
                    zpriceTotal += Double.parseDouble(selectArrayList.get(i).getPvip())
                            * selectArrayList.get(i).getNumber();
                }
            }
            // Delivery orders split on hasDelivery. "0" adds deliveryFee to both lines
            // unconditionally; any other value may take wsf2 back off the card line once its
            // amount reaches 100.
            if (psType == 1) {
                // hasDelivery must be non-null here, or the catch ends the display. The note shows
                // the raw string, so deliveryFee "5" gives "(含派送费5元)", and bhwsf becomes 5.0.
                if (hasDelivery.equals("0")) {
                    text_price_wsfree.setText("(含派送费" + deliveryFee + "元)");
                    linre_yh.setVisibility(View.GONE);
                    bhwsf = Double.parseDouble(deliveryFee);
                    // price3 rounds priceTotal HALF_UP to two places from its exact binary value.
                    // For priceTotal 24.0 and bhwsf 5.0, the total label shows 29.00.
                    Double zjg3 = (Double) priceTotal;
                    double newjg3 = zjg3;
                    BigDecimal b3 = new BigDecimal(newjg3);
                    double price3 = b3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    DecimalFormat df = new DecimalFormat("#0.00");
                    if (!payfor.equals("4")) {
                        text_price_c.setText("\u603b\u4ef7：" + df.format(bhwsf + price3) + "元");
                    } else {
                        DecimalFormat df1 = new DecimalFormat("#0.00");
                        text_price_c_jifen.setText("需要积分：" + df1.format(scorePayfor
                                * Double.parseDouble(commonality1.getScorePayfor().get(0).getScoreRate())
                                / Double.parseDouble(commonality1.getScorePayfor().get(0).getConvertRate())));
                    }
                    // price rounds twice: once through a long at ×100, then with setScale. For
                    // 24.0 the steps are 2400 → 24.0 → 24.00, and this value is the base of the
                    // saving shown on the card line.
                    Double zjg = (Double) (priceTotal * 100);
                    Long num = Math.round(zjg);
                    double newjg = num / 100.0;
                    BigDecimal b = new BigDecimal(newjg);
                    double price = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // 精度问题
                    BigDecimal c = new BigDecimal(zpriceTotal);
                    double price2 = c.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double pay = price2;
                    // jg counts whole hundreds of price2: 22.10 / 100 = 0.221 gives 0, and 250.00
                    // / 100 = 2.5 gives 2. jg × wsf2 is therefore nonzero only from 100 upward and
                    // only with a nonzero fee.
                    double payPrice = pay / 100;
                    int jg = (int) payPrice;
                    double wsf2 = 0;
                    // wsf2 is 0 when deliveryFee is null or empty, which makes the jg test false
                    // whatever price2 is.
                    if (deliveryFee != null && !deliveryFee.equals("")) {
                        wsf2 = Double.parseDouble(deliveryFee);
                    }
                    // Under hasDelivery "0" the card line adds bhwsf to price2 in both arms.
                    // Example: bhwsf 5.0, price2 22.10 and price 24.00 give 27.10 with a saving of
                    // 1.90.
                    if (jg * wsf2 != 0) {
                        double sheng1 = price - price2;
                        if (sheng1 >= 1) {
                            text_zprice_c.setText(
                                    "社区卡支付：" + df.format(bhwsf + price2) + "元 (省" + df.format(sheng1) + "元)");
                        } else {
                            text_zprice_c.setText(
                                    "社区卡支付：" + df.format(bhwsf + price2) + "元 (省" + df.format(sheng1) + "元)");
                        }
                    } else {
                        double sheng1 = price - price2;
                        if (sheng1 >= 1) {
                            text_zprice_c.setText(
                                    "社区卡支付：" + df.format(bhwsf + price2) + "元 (省" + df.format(sheng1) + "元)");
                        } else {
                            text_zprice_c.setText(
                                    "社区卡支付：" + df.format(bhwsf + price2) + "元 (省" + df.format(sheng1) + "元)");
                        }
                    }
                    // Stores the same amount the card line shows, 27.10 in the example, as the
                    // basis for the points calculation.
                    scorePayfor = Double.parseDouble(df.format(bhwsf + price2));
                    return;
                } else {
                    // Here the discount row is shown. bhwsf is set only when deliveryFee is not
                    // the string "0", and that path needs exDeliveryFee and mitiFee to parse as
                    // numbers or the catch ends the display.
                    linre_yh.setVisibility(View.VISIBLE);
                    // bhwsf is concatenated as a double, so deliveryFee "5" shows "(含外送费5.0元)",
                    // unlike the raw-string note in the hasDelivery "0" branch.
                    if (!deliveryFee.equals("0")) {
                        double wsf1 = Math.floor((double) priceTotal / Double.parseDouble(exDeliveryFee));
                        double d = wsf1 * Double.parseDouble(mitiFee);
                        bhwsf = deliveryFee.equals("") ? 0 : Double.parseDouble(deliveryFee);
                        text_price_wsfree.setText("(含外送费" + bhwsf + "元)");
                    } else {
                        // A fee of "0" hides the note and leaves bhwsf at its previous value,
                        // which is 0 at this point.
                        text_price_wsfree.setVisibility(View.GONE);
                    }
                    // The total line here is the same as in the hasDelivery "0" branch: bhwsf plus
                    // priceTotal rounded to two places.
                    Double zjg3 = (Double) priceTotal;
                    double newjg3 = zjg3;
                    BigDecimal b3 = new BigDecimal(newjg3);
                    double price3 = b3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    DecimalFormat df = new DecimalFormat("#0.00");
                    if (!payfor.equals("4")) {
                        text_price_c.setText("\u603b\u4ef7：" + df.format(bhwsf + price3) + "元");
                    } else {
                        DecimalFormat df1 = new DecimalFormat("#0.00");
                        text_price_c_jifen.setText("需要积分：" + df1.format(scorePayfor
                                * Double.parseDouble(commonality1.getScorePayfor().get(0).getScoreRate())
                                / Double.parseDouble(commonality1.getScorePayfor().get(0).getConvertRate())));
                    }
                    Double zjg = (Double) (priceTotal * 100);
                    Long num = Math.round(zjg);
                    double newjg = num / 100.0;
                    BigDecimal b = new BigDecimal(newjg);
                    double price = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // 精度问题
                    BigDecimal c = new BigDecimal(zpriceTotal);
                    double price2 = c.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    double pay = price2;
                    double payPrice = pay / 100;
                    int jg = (int) payPrice;
                    double wsf2 = 0;
                    if (deliveryFee != null && !deliveryFee.equals("")) {
                        wsf2 = Double.parseDouble(deliveryFee);
                    }
                    // From 100 upward with a nonzero fee, wsf2 is taken back off the card amount.
                    // Example: price2 250.00, deliveryFee "5" and bhwsf 5.0 give a card line of
                    // 250.00, and the saving is price − 245.00.
                    if (jg * wsf2 != 0) {
                        double sheng1 = price - (price2 - wsf2);
                        if (sheng1 >= 1) {
                            text_zprice_c.setText(
                                    "社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省" + df.format(sheng1) + "元)");
                        } else {
                            text_zprice_c.setText(
                                    "社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省" + df.format(sheng1) + "元)");
                        }
                        scorePayfor = Double.parseDouble(df.format(bhwsf + price2 - wsf2));
                    } else {
                        // Below 100, or with wsf2 0, the card amount is bhwsf + price2, and the
                        // saving is measured against price2 alone.
                        double sheng1 = price - price2;
                        if (sheng1 >= 1) {
                            text_zprice_c.setText(
                                    "社区卡支付：" + df.format(bhwsf + price2) + "元 (省" + df.format(sheng1) + "元)");
                        } else {
                            text_zprice_c.setText(
                                    "社区卡支付：" + df.format(bhwsf + price2) + "元 (省" + df.format(sheng1) + "元)");
                        }
                        scorePayfor = Double.parseDouble(df.format(bhwsf + price2));
                    }
                }
            } else {
                // Without delivery, bhwsf is still 0, so the total label shows only the rounded
                // goods total. The jg rule still reads wsf2 from deliveryFee: price2 300.00 with
                // deliveryFee "5" shows a card line of 295.00.
                Double zjg3 = (Double) priceTotal;
                double newjg3 = zjg3;
                BigDecimal b3 = new BigDecimal(newjg3);
                double price3 = b3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                DecimalFormat df = new DecimalFormat("#0.00");
                if (!payfor.equals("4")) {
                    text_price_c.setText("\u603b\u4ef7：" + df.format(bhwsf + price3) + "元");
                } else {
                    DecimalFormat df1 = new DecimalFormat("#0.00");
                    text_price_c_jifen.setText("需要积分：" + df1.format(scorePayfor
                            * Double.parseDouble(commonality1.getScorePayfor().get(0).getScoreRate())
                            / Double.parseDouble(commonality1.getScorePayfor().get(0).getConvertRate())));
                }
                Double zjg = (Double) (priceTotal * 100);
                Long num = Math.round(zjg);
                double newjg = num / 100.0;
                BigDecimal b = new BigDecimal(newjg);
                double price = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // 精度问题
                BigDecimal c = new BigDecimal(zpriceTotal);
                double price2 = c.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                double pay = price2;
                double payPrice = pay / 100;
                int jg = (int) payPrice;
                double wsf2 = 0;
                if (deliveryFee != null && !deliveryFee.equals("")) {
                    wsf2 = Double.parseDouble(deliveryFee);
                }
                // The same rule as in the delivery branch: the card line and scorePayfor drop wsf2
                // only when jg × wsf2 is nonzero.
                if (jg * wsf2 != 0) {
                    double sheng1 = price - (price2 - wsf2);
                    if (sheng1 >= 1) {
                        text_zprice_c
                                .setText("社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省" + df.format(sheng1) + "元)");
                    } else {
                        text_zprice_c
                                .setText("社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省" + df.format(sheng1) + "元)");
                    }
                    scorePayfor = Double.parseDouble(df.format(bhwsf + price2 - wsf2));
                } else {
                    double sheng1 = price - price2;
                    if (sheng1 >= 1) {
                        text_zprice_c
                                .setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省" + df.format(sheng1) + "元)");
                    } else {
                        text_zprice_c
                                .setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省" + df.format(sheng1) + "元)");
                    }
                    scorePayfor = Double.parseDouble(df.format(bhwsf + price2));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts the asynchronous score query for the logged-in user and organisation. The reply, with
     * id Static.getUserScoreAndConvertRate, sets commonality1 in showResult; until then the
     * score-payment button returns without doing anything.
     */
    @Override
    public void doQuery() {
        new LLAsyTask(ConfirmIndentActivity.this, this, true, true)
                .execute(new HttpQry("GET", Static.getUserScoreAndConvertRate,
                        Static.urlgetUserScoreAndConvertRate + "orginCode=" + Static.ORGINCODE + "&yhlsh="
                                + preferencesUtil.getLogId(),
                        null));
    }

    /**
     * Any RESULT_OK result, whatever the request code, copies the "invetel" extra into the invoice
     * title. data must not be null on that path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String invotel = data.getStringExtra("invetel");
            info_fptt_info.setText(invotel);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each case either changes the form state (address, time, payment mode, invoice) or starts
     * navigation; only text_confirm leads to a request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 修改地址
        case R.id.info_address:
            // Hides the soft keyboard before the address popup covers the form. This uses the
            // window token of the view that currently holds focus.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            info_address.setFocusable(true);
            info_address.setFocusableInTouchMode(true);
            // msgType "1" means the address data is the tree in HomeActivity.lists1; any other
            // value means the flat arrays. When the data is not loaded yet, an address query is
            // sent, and showResult opens the popup when its reply arrives.
            if (HomeActivity.msgType.equals("1")) {
                if (HomeActivity.lists1.size() > 0) {
                    initPopuptWindow();
                } else {
                    // 获取楼栋信息
                    new LLAsyTask(this, this, true, true).execute(
                            new HttpQry("GET", Static.ADDRESS, Static.urlStringAddress + "&orginCode=" + Static.ORGINCODE, null));
                }
            } else {
                // In flat mode the popup is opened directly only once HomeActivity.floor has been
                // split from the address reply.
                if (HomeActivity.floor == null) {
                    // 获取楼栋信息
                    new LLAsyTask(this, this, true, true).execute(
                            new HttpQry("GET", Static.ADDRESS, Static.urlStringAddress + "&orginCode=" + Static.ORGINCODE, null));
                } else {
                    initPopuptWindow();
                }
            }
            break;
            // 设置时间
        case R.id.text_time:
            // setDateTime only posts a message, so isSetTime is already true by the time the time
            // dialog calls back. onTimeSet ignores the time while the flag is false.
            setDateTime();
            // 判断是否需要显示时间对话框
            isSetTime = true;
            break;
            // 货到付款
        case R.id.info_huodao:
            // 刷新界面
            payfor = "1";
            info_huodao.setBackgroundResource(R.drawable.hdfk_press_image);
            info_zaixianzhifu.setBackgroundResource(R.drawable.zxzf_normal_image);
            info_jifenpayfor.setBackgroundResource(R.drawable.jfzf_normal_image);
            text_price_c.setVisibility(View.VISIBLE);
            text_zprice_c.setVisibility(View.VISIBLE);
            text_price_c_jifen.setVisibility(View.GONE);
            if (payfor.equals("4")) {
                DecimalFormat df1 = new DecimalFormat("#0.00");
                text_price_c_jifen.setText("需要积分：" + df1.format(scorePayfor
                        * Double.parseDouble(commonality1.getScorePayfor().get(0).getScoreRate())
                        / Double.parseDouble(commonality1.getScorePayfor().get(0).getConvertRate())));
            }
            break;
            // 积分支付
        case R.id.info_jifenpayfor:
            // Without score data the click is ignored and payfor and the button images stay as
            // they were.
            if (commonality1 == null || commonality1.getScorePayfor() == null || commonality1.getScorePayfor().size() == 0) {
                break;
            }
            // The points needed are scorePayfor × scoreRate ÷ convertRate, rounded HALF_UP to two
            // places. Example: 27.10 × 100 ÷ 1 = 2710.00.
            double newjg3 = Double.valueOf(scorePayfor
                    * Double.parseDouble(commonality1.getScorePayfor().get(0).getScoreRate())
                    / Double.parseDouble(commonality1.getScorePayfor().get(0).getConvertRate()));
            BigDecimal b3 = new BigDecimal(newjg3);
            double price3 = b3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            double xyjf = price3;
            // The user's score is compared with the need, and an equal balance counts as enough.
            // Example: a score of 3000 against 2710.00 switches to score payment; 2000 shows the
            // shortage toast and keeps the previous mode.
            double zjjf = Double.parseDouble(commonality1.getScorePayfor().get(0).getScore());
            // 当前采购金额需要的积分小于当前的积分
            if (xyjf <= zjjf) {
                // 刷新界面
                payfor = "4";
                info_huodao.setBackgroundResource(R.drawable.hdfk_normal_image);
                info_zaixianzhifu.setBackgroundResource(R.drawable.zxzf_normal_image);
                info_jifenpayfor.setBackgroundResource(R.drawable.jfzf_press_image);
                text_price_c.setVisibility(View.GONE);
                text_zprice_c.setVisibility(View.GONE);
                text_price_c_jifen.setVisibility(View.VISIBLE);
                if (payfor.equals("4")) {
                    DecimalFormat df1 = new DecimalFormat("#0.00");
                    text_price_c_jifen.setText("需要积分：" + df1.format(scorePayfor
                            * Double.parseDouble(commonality1.getScorePayfor().get(0).getScoreRate())
                            / Double.parseDouble(commonality1.getScorePayfor().get(0).getConvertRate())));
                }
            } else {
                // 您的积分不足
                customizeToastl.SetToastShow("您的积分不足，请选择其它支付方式!");
            }
            break;
            // 在线支付
        case R.id.info_zaixianzhifu:
            // 刷新界面
            payfor = "2";
            // Online payment shows both money lines. The amount limit is checked later, at submit,
            // against zpriceTotal.
            info_huodao.setBackgroundResource(R.drawable.hdfk_normal_image);
            info_zaixianzhifu.setBackgroundResource(R.drawable.zxzf_press_image);
            info_jifenpayfor.setBackgroundResource(R.drawable.jfzf_normal_image);
            text_price_c.setVisibility(View.VISIBLE);
            text_zprice_c.setVisibility(View.VISIBLE);
            text_price_c_jifen.setVisibility(View.GONE);
            if (payfor.equals("4")) {
                DecimalFormat df1 = new DecimalFormat("#0.00");
                text_price_c_jifen.setText("需要积分：" + df1.format(scorePayfor
                        * Double.parseDouble(commonality1.getScorePayfor().get(0).getScoreRate())
                        / Double.parseDouble(commonality1.getScorePayfor().get(0).getConvertRate())));
            }
            break;
        // A second tap reverses the first, so iffp always matches whether the invoice panel is
        // visible.
        case R.id.info_iffapiao:
            if (iffp) {
                info_iffapiao.setBackgroundResource(R.drawable.if_fapiao_down);
                fapiao_taitou.setVisibility(View.GONE);
                iffp = false;
            } else {
                info_iffapiao.setBackgroundResource(R.drawable.if_fapiao_up);
                fapiao_taitou.setVisibility(View.VISIBLE);
                iffp = true;
            }
            break;
        // The title chosen on the next screen is received by onActivityResult.
        case R.id.info_invotel_updateinfo:
             Intent intent = new Intent(this,InvoiceInfoActivity.class);
             ScreenManager.getScreenManager().StartPage(this, intent, true);
            break;
        // 提交订单
        case R.id.text_confirm:
            // Rebuilding the list here keeps earlier submit attempts from leaving stale or
            // duplicate items.
            confirmArrayList.clear();
            for (int i = 0; i < selectArrayList.size(); i++) {
                if (selectArrayList.get(i).getNumber() != 0) {
                    confirmArrayList.add(selectArrayList.get(i));
                }
            }
            // The checks run in this order: time, address, phone, payment mode, goods. The first
            // failure shows its toast and breaks, so only one problem is reported per tap. The
            // time text is rejected when it is empty or still shows the placeholder text.
            if (text_time.getText().toString().trim() == null
                    || text_time.getText().toString().trim().equals("\u8bf7选\u62e9\u65f6\u95f4")
                    || text_time.getText().toString().trim().equals("")) {
                customizeToastl.SetToastShow("\u65f6\u95f4\u4e0d\u80fd\u4e3a\u7a7a！");
                break;
            }
            if (info_address.getText().toString().trim() == null || info_address.getText().toString().trim().equals("")) {
                customizeToastl.SetToastShow("\u6536\u8d27\u5730\u5740\u4e0d\u80fd\u4e3a\u7a7a！");
                break;
            }
            if (eidt_phone.getText().toString().trim() == null || eidt_phone.getText().toString().trim().equals("")) {
                customizeToastl.SetToastShow("\u7535\u8bdd\u4e0d\u80fd\u4e3a\u7a7a！");
                break;
            }
            if (payfor.equals("")) {
                customizeToastl.SetToastShow("\u8bf7选\u62e9\u652f\u4ed8\u65b9\u5f0f！");
                break;
            }
            // This fails when every row's number is 0, even though the rows themselves are still
            // listed.
            if (confirmArrayList.size() == 0) {
                customizeToastl.SetToastShow("\u8bf7选\u62e9\u5546\u54c1！");
                break;
            }
            // 如果地址修改后，则提示用户是否需要修改常用地址
            if (!info_address.getText().toString().trim().equals(preferencesUtil.getAddress())) {
                // A typed address that differs from the saved one, including when nothing is
                // saved, is handed to the dialog, which sets isSaveAddress and does the amount
                // check itself.
                showDialog();
            } else {
                // 默认不保存地址
                isSaveAddress = 0;
                // payfor is already known to be non-empty here. Only online payment is limited,
                // and zpriceTotal, which excludes bhwsf, must be strictly below money.
                Double newmoney = Double.parseDouble(money);
                if (!payfor.equals("")) {
                    if (!payfor.equals("2")) {
                        confimCon();
                    } else if (zpriceTotal < newmoney) {
                        confimCon();
                    } else {
                        customizeToastl.SetToastShow("在线支付金额不能超过" + money + "元");
                    }
                } else {
                    customizeToastl.SetToastShow("\u8bf7选\u62e9\u652f\u4ed8\u65b9\u5f0f！");
                }
            }
            break;
        // 返回
        case R.id.item1:
            // Both back controls go back the same way: the screen manager steps back first, and
            // then this activity finishes.
            ScreenManager.getScreenManager().goBlackPage();
            finish();
            break;
        // 返回
        case R.id.back_image_left:
            ScreenManager.getScreenManager().goBlackPage();
            finish();
            break;
        }
    }

    /** 是否要保存默认地址 */
    private void showDialog() {
        // This no-argument helper is separate from Activity.showDialog(int), which saleHandler
        // uses for the pickers. Both buttons record the user's choice and then apply the same
        // online-amount check before submitting.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("\u662f\u5426\u4fdd\u5b58\u5730\u5740\u4e3a\u60a8\u7684\u5e38\u7528\u5730址？");
        builder.setTitle("提示");
        // Yes sets isSaveAddress to 1; showResult writes the address to preferences only after the
        // order reply is "ok".
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isSaveAddress = 1;
                Double newmoney = Double.parseDouble(money);
                if (payfor.equals("2")) {
                    if (zpriceTotal < newmoney) {
                        confimCon();
                    } else {
                        customizeToastl.SetToastShow("在线支付金额不能超过" + money + "元");
                    }
                } else {
                    confimCon();
                }
            }
        });
        // No still submits the order, but the saved address is left unchanged.
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isSaveAddress = 0;
                Double newmoney = Double.parseDouble(money);
                if (payfor.equals("2")) {
                    if (zpriceTotal < newmoney) {
                        confimCon();
                    } else {
                        customizeToastl.SetToastShow("在线支付金额不能超过" + money + "元");
                    }
                } else {
                    confimCon();
                }
            }
        });
        // If the dialog is closed without either button, no order is sent.
        builder.create().show();
    }

    /** 订单提交处理 */
    private void confimCon() {
        // 判断时间不能小于当前时间
        try {
            // The chosen time must not be earlier than the current minute. Formatting now with df
            // and parsing it back drops seconds, so a time inside the current minute passes.
            // DateFormat.parse reads from the start of the text without needing to use all of it,
            // so the trailing ":00" is ignored. Text holding only a date, when the time dialog was
            // cancelled, throws ParseException, which the catch below prints; nothing is sent.
            String ftsj = text_time.getText().toString();
            Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
            String systime = df.format(curDate);
            Date d2 = df.parse(systime);
            Date d1 = df.parse(ftsj);
            if (d1.getTime() - d2.getTime() >= 0) {
                // From here on df means this local DecimalFormat, which shadows the
                // SimpleDateFormat field used just above.
                DecimalFormat df = new DecimalFormat("#0.00");
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("lmessage", eidt_Message.getText().toString().trim());// 留言
                params.put("lphone", eidt_phone.getText().toString().trim().replaceAll(" ", ""));// 电话
                params.put("laddress", info_address.getText().toString().trim());// 地址
                params.put("lpaymode", payfor);// 支付方式
                // lspare is the ordinary goods total rounded to two places without the fee. The
                // next parameter, lprice, formats priceTotal + bhwsf directly: 24.0 + 5.0 →
                // "29.00".
                Double zjg = (Double) (priceTotal * 100);
                Long num = Math.round(zjg);
                double newjg = num / 100.0;
                BigDecimal b = new BigDecimal(newjg);
                double price = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                params.put("lspare", df.format(price));// 总价
                params.put("lprice", df.format(priceTotal + bhwsf));// 总价
                // lpay repeats the card-line rule from findID. When jg × wsf2 is nonzero,
                // hasDelivery "0" keeps bhwsf + price2, and any other value sends bhwsf + price2 −
                // wsf2. Example: 5.0 + 250.00 − 5 → "250.00".
                BigDecimal c = new BigDecimal(zpriceTotal);
                double price2 = c.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                double pay = price2;
                double payPrice = pay / 100;
                int jg = (int) payPrice;
                double wsf2 = 0;
                if (deliveryFee != null && !deliveryFee.equals("")) {
                    wsf2 = Double.parseDouble(deliveryFee);
                }
                // hasDelivery is read with equals only on this path, when price2 is at least 100
                // and the fee is nonzero.
                if (jg * wsf2 != 0) {

                    if (price - (price2 - wsf2) >= 1) {
                        if (hasDelivery.equals("0")) {
                            params.put("lpay", df.format(bhwsf + price2));// 实付价格
                        } else {
                            params.put("lpay", df.format(bhwsf + price2 - wsf2));// 实付价格
                        }
                    } else {
                        if (hasDelivery.equals("0")) {
                            params.put("lpay", df.format(bhwsf + price2));// 实付价格
                        } else {
                            params.put("lpay", df.format(bhwsf + price2 - wsf2));// 实付价格
                        }
                    }
                } else {
                    if (price - price2 >= 1) {
                        params.put("lpay", df.format(bhwsf + price2));// 实付价格 
                    } else {
                        params.put("lpay", df.format(bhwsf + price2));// 实付价格 
                    }
                }
                // lfetchtime sends the time text as shown, with its ":00" suffix. lpurchase
                // carries type, and sfbc carries the save-address choice, 0 or 1.
                params.put("lfetchtime", text_time.getText().toString().trim());
                params.put("lower", preferencesUtil.getLogId());
                params.put("lcustomer", this.getIntent().getExtras().getString("cid"));
                params.put("lpurchase", type);
                params.put("sfbc", isSaveAddress);
                // 经度
                params.put("longitude", Static.mLongitude);
                // 纬度
                params.put("latitude", Static.mLatitude);
                // Goods are flattened into indexed keys: the first item with number 2 yields
                // orderAry[0].pcount = 2. The cid key gets the same getPid value as pid.
                for (int i = 0; i < confirmArrayList.size(); i++) {

                    params.put("orderAry[" + i + "].cid", confirmArrayList.get(i).getPid());// 商品编号
                    params.put("orderAry[" + i + "].pactivity", confirmArrayList.get(i).getPactivity());
                    params.put("orderAry[" + i + "].pcreatetime", confirmArrayList.get(i).getPcreatetime());
                    params.put("orderAry[" + i + "].pdescribe", confirmArrayList.get(i).getPdescribe());
                    params.put("orderAry[" + i + "].pgeneral", confirmArrayList.get(i).getPgeneral());
                    params.put("orderAry[" + i + "].pid", confirmArrayList.get(i).getPid());
                    params.put("orderAry[" + i + "].pname", confirmArrayList.get(i).getPname());
                    params.put("orderAry[" + i + "].porder", confirmArrayList.get(i).getPorder());
                    params.put("orderAry[" + i + "].power", confirmArrayList.get(i).getPower());
                    params.put("orderAry[" + i + "].ppic", confirmArrayList.get(i).getPpic());
                    params.put("orderAry[" + i + "].pprice", confirmArrayList.get(i).getPprice());
                    params.put("orderAry[" + i + "].pstate", confirmArrayList.get(i).getPstate());
                    params.put("orderAry[" + i + "].pvip", confirmArrayList.get(i).getPvip());
                    // pcount comes from the quantity edited on this screen, not from any count in
                    // the original product data.
                    params.put("orderAry[" + i + "].pcount", confirmArrayList.get(i).getNumber());// 数量
                }
                // 添加订单商家信息
                params.put("mchnt_no", cnum);
                // lpaymode is put again with the same payfor value, so the earlier entry is simply
                // overwritten.
                params.put("p_flag", "1");
                params.put("p_data", Static.EquipmentName);
                params.put("lpaymode",payfor);
                // Invoice fields are added only for hasInvoice "1" with the panel open. hasInvoice
                // must be non-null here, and "0" adds nothing.
                if(hasInvoice.equals("1")){
                    if(iffp == true){
                        params.put("invoicetitle", info_fptt_info.getText().toString());
                        params.put("hasinvoice", hasInvoice);
                    }
                }else if(hasInvoice.equals("0")){
                    
                }
                // The whole parameter map goes with a GET request, and the reply returns to
                // showResult under Static.CONFIRM.
                new LLAsyTask(this, this, true, true).execute(
                        new HttpQry("GET", Static.CONFIRM, Static.urlStringConfirm + "&orginCode=" + Static.ORGINCODE, params));
            } else {
                // A chosen time earlier than the current minute is rejected here, even though
                // updateTimeDisplay only warned and left the text in place.
                customizeToastl.SetToastShow("\u60a8选\u62e9\u7684\u65f6\u95f4\u5c0f\u4e8e\u5f53\u524d\u65f6\u95f4\uff0c\u8bf7\u91cd\u65b0选\u62e9！");
            }
        } catch (ParseException e) {
            // A parse failure only prints the stack trace, so the user gets no toast when the time
            // text is incomplete.
            e.printStackTrace();
        }
    }

    /**
     * Three replies arrive here: order submit, address data and score data. The first two form one
     * if-else chain, and the score reply is checked separately.
     */
    @Override
    public void showResult(int id, Object object) {
        // A missing or failed submit reply shows no navigation. A reply that is "ok" but has an
        // empty payment-URL list does nothing at all: no page, no address save and no payfor
        // reset.
        if (id == Static.CONFIRM) {
            commonality = (Commonality) object;
            if (commonality != null) { // 返回提交是否成功标示
                if ("ok".equals(commonality.getCode())) {
                    // Only the first payment-URL entry is kept, replacing any entry kept from an
                    // earlier submit.
                    if (commonality.getPayforUrl().size() > 0) {
                        payforUrl.clear();
                        payforUrl.add((PayforUrlModel) commonality.getPayforUrl().get(0));
                        // Modes "1" and "4" both open the order detail with the reply message as
                        // oid. Any other mode, in practice "2", opens the payment web page with
                        // the returned URL text.
                        if (payfor.equals("1")) {
                            customizeToastl.SetToastShow("\u606d\u559c\u60a8\u4e0b\u5355\u6210\u529f\uff01\u652f\u4ed8\u65f6\u8bf7\u70b9\u51fb\u53f3\u4e0a\u89d2\u51fa\u793a\u4e8c\u7ef4\u7801\u8fdb\u884c\u652f\u4ed8！");
                            Intent intent = new Intent(this, IndentDetailActivity.class);
                            intent.putExtra("oid", commonality.getMsg());
                            intent.putExtra("payfor", payfor);
                            ScreenManager.getScreenManager().StartPage(this, intent, false);
                        } else if (payfor.equals("4")) {
                            customizeToastl.SetToastShow("恭喜您下单成功！");
                            Intent intent = new Intent(this, IndentDetailActivity.class);
                            intent.putExtra("oid", commonality.getMsg());
                            intent.putExtra("payfor", payfor);
                            ScreenManager.getScreenManager().StartPage(this, intent, false);
                        } else {
                            // WebViewActivity receives the payment URL as "payurl" and the marker
                            // "dqzf" as "type".
                            Intent intent = new Intent(this, WebViewActivity.class);
                            intent.putExtra("payurl", payforUrl.get(0).getText());
                            intent.putExtra("type", "dqzf");
                            ScreenManager.getScreenManager().StartPage(this, intent, false);
                        }
                        // Clearing payfor makes a repeated submit fail the payment-mode check
                        // until a button is pressed again.
                        payfor = "";
                        // 保存地址
                        if (isSaveAddress == 1) {
                            // The address is saved only here, after a successful order, and only
                            // when the dialog's yes button set isSaveAddress to 1.
                            preferencesUtil.setAddress(info_address.getText().toString());
                        }
                    }
                } else {
                    // A reply code other than "ok" shows the server's message as a toast.
                    customizeToastl.SetToastShow(commonality.getMsg());
                }
            }

        } else if (id == Static.ADDRESS) {
            // The local commonality shadows the field, so an address reply never overwrites the
            // stored submit reply.
            Commonality commonality = (Commonality) object;
            if (commonality != null) {
                if ("ok".equals(commonality.getCode())) {
                    // The reply message becomes the global msgType, which decides between tree and
                    // flat data everywhere the address popup is built or clicked.
                    HomeActivity.msgType = commonality.getMsg();
                    // In flat mode each level comes from splitting a comma-separated HomeActivity
                    // string, for example "A,B,C" into three entries. In tree mode the floor beans
                    // are appended to lists1.
                    if (commonality.getMsg().equals("0")) {
                        HomeActivity.floor = HomeActivity.strFloor.split(",");
                        HomeActivity.unit = HomeActivity.strUnit.split(",");
                        HomeActivity.homeNum = HomeActivity.strHomeNum.split(",");
                        HomeActivity.stage = HomeActivity.strSlist.split(",");
                    } else {
                        int size = commonality.getFloorInfoBean().size();
                        for (int i = 0; i < size; i++) {
                            HomeActivity.lists1.add(commonality.getFloorInfoBean().get(i));
                        }
                    }
                    // The popup opens only after an "ok" reply, so a failed address query leaves
                    // the user with no picker.
                    initPopuptWindow();
                }
            }
        }
        // The score reply fills commonality1 and both score labels from the first entry of its
        // list. The cash, online and score buttons read this state later.
        if (id == Static.getUserScoreAndConvertRate) {
            commonality1 = (Commonality) object;
            if (commonality1 != null) { // 返回提交是否成功标示
                if ("ok".equals(commonality1.getCode())) {
                    DecimalFormat df1 = new DecimalFormat("#0.00");
                    // The score label shows the score string exactly as received from the reply.
                    score_show_payfor.setText("我有" + commonality1.getScorePayfor().get(0).getScore() + "积分");
                    score_show_payfordh.setText("(" + commonality1.getScorePayfor().get(0).getScoreRate() + "\u5206\u5151换"
                            + commonality1.getScorePayfor().get(0).getConvertRate() + "元)");
                }
            }
        }
    }

    @Override
    public void isSucceed(boolean issucceed) {
        
    }

    /**
     * Called when a request starts. The progress view is obtained through
     * ShowProgress.getInstance, and its show call is posted through the inherited handler so that
     * it runs on that handler's thread.
     */
    @Override
    public void showSuggestMsg() {
        showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
        handler.post(new Runnable() {

            @Override
            public void run() {
                showProgress.showProgress(ConfirmIndentActivity.this);
            }
        });
    }

    /**
     * 时间和日期的设置
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        // Stores the picked date in the shared fields; updateDisplay then writes it out and posts
        // the time step.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };
    /**
     * 转换日期和时间格式
     */
    public DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        // The time fields are always updated, but the text changes only when isSetTime is true.
        // After one append the flag is false, so another time callback cannot add a second time.
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            mHour = hourOfDay;
            mMinute = minute;
            // 判断是只显示时间还是日期
            if (isSetTime) {
                // updateTimeDisplay appends to the current text, so it relies on updateDisplay
                // having just written the date part.
                updateTimeDisplay();
            }
        }
    };

    // 创建一个handler来更新操作相关的View
    Handler saleHandler = new Handler() {

        // Created while the activity is constructed, so it is bound to that thread's looper.
        // showDialog(int) uses Activity's managed dialogs, which call onCreateDialog only on the
        // first show of each id and reuse that dialog later.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SHOW_DATAPICK:
                // 显示对话框
                showDialog(DATE_DIALOG_ID);
                break;
            case SHOW_TIMEPICK:
                showDialog(TIME_DIALOG_ID);
                break;
            }
        }

    };

    // 设置日期
    private void setDateTime() {
        // Posting instead of showing directly lets the click handler return, and set isSetTime,
        // before the date dialog is shown.
        Message msg = new Message();
        msg.what = SHOW_DATAPICK;
        saleHandler.sendMessage(msg);
    }

    // 更新日期显示
    private void updateDisplay() {
        // Converts the zero-based month and pads month and day to two digits: month index 2 →
        // "03", day 7 → "07". The trailing space separates the time that updateTimeDisplay will
        // append.
        text_time
                .setText(new StringBuilder().append(mYear).append("-")
                        .append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1)).append("-")
                        .append((mDay < 10) ? "0" + mDay : mDay).append(" "));
        // 开始设置时间
        setTimeOfDay();
    }

    /**
     * 是否要设置时间
     */
    private boolean isSetTime = false;

    // 设置时间
    private void setTimeOfDay() {
        // The time dialog is queued as soon as a date is set, so the two dialogs appear one after
        // the other.
        Message msg = new Message();
        msg.what = SHOW_TIMEPICK;
        saleHandler.sendMessage(msg);
    }

    // 更新时间显示
    private void updateTimeDisplay() {
        // Clears the flag first, then appends hour:minute plus ":00". The hour is not padded and
        // the minute is: 9 and 5 give "9:05:00".
        isSetTime = false;
        text_time.setText(new StringBuilder().append(text_time.getText().toString())
                .append(
                        new StringBuilder().append(mHour).append(":").append(mMinute < 10 ? "0" + mMinute : mMinute))
                .append(":00"));
        // This check only warns; the earlier time stays in the field, and confimCon rejects it on
        // submit.
        try {
            String ftsj = text_time.getText().toString();
            Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
            String systime = df.format(curDate);
            Date d2 = df.parse(systime);
            Date d1 = df.parse(ftsj);
            // The comparison uses minute precision on both sides, so picking the current minute
            // passes without a warning.
            if (d1.getTime() - d2.getTime() < 0) {
                customizeToastl.SetToastShow("\u60a8选\u62e9\u7684\u65f6\u95f4\u5c0f\u4e8e\u5f53\u524d\u65f6\u95f4\uff0c\u8bf7\u91cd\u65b0选\u62e9！");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    // 当点击设置按钮的时候触发
    @Override
    protected Dialog onCreateDialog(int id) {
        // The time dialog uses the 24-hour clock. Any other id returns null.
        Dialog dialog = null;
        switch (id) {
        case DATE_DIALOG_ID:
            dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
            break;
        case TIME_DIALOG_ID:
            // mHour and mMinute are read only on first creation; later opens reuse the dialog with
            // the time last picked in it.
            dialog = new TimePickerDialog(this, mTimeSetListener, mHour, mMinute, true);
            break;
        }
        return dialog;
    }

    /**
     * Builds the address picker once. msgType at build time decides whether the four lists show
     * the tree from HomeActivity.lists1 or the flat arrays, and later opens reuse the same lists,
     * adapters and selection indexes.
     */
    private void initPopuptWindow() {
        // In tree mode the initial adapters read the first child at each level, so lists1 and each
        // first child must have at least one entry.
        if (mPopupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.info_pop_address, null);
            listView0 = (ListView) view.findViewById(R.id.info_pop_listview0);
            if (HomeActivity.msgType.equals("1")) {
                adapter0 = new InfoListAdapter(HomeActivity.lists1);
                listView0.setAdapter(adapter0);
            } else {
                adapter00 = new InfoListAdapterOld(HomeActivity.stage);
                listView0.setAdapter(adapter00);
            }
            // Click listeners check msgType on every click, while the adapters were chosen when
            // the popup was built.
            listView0.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (HomeActivity.msgType.equals("1")) {
                        // Highlights the clicked row, then rebuilds the three lower columns from
                        // the first child of each level and resets their indexes to 0. Every
                        // chosen node therefore needs at least one child at each lower level.
                        adapter0.setSelectItem(position);
                        address0 = position;
                        adapter0.notifyDataSetInvalidated();
                        adapter1 = new InfoListAdapter1(HomeActivity.lists1.get(position).getChildList());
                        listView1.setAdapter(adapter1);
                        address1 = 0;
                        adapter2 = new InfoListAdapter2(HomeActivity.lists1.get(address0).getChildList().get(0).getChildList());
                        listView2.setAdapter(adapter2);
                        address2 = 0;
                        adapter3 = new InfoListAdapter3(
                                HomeActivity.lists1.get(address0).getChildList().get(0).getChildList().get(0).getChildList());
                        listView3.setAdapter(adapter3);
                        address3 = 0;
                    } else {
                        // In flat mode the columns are independent arrays, so a click only moves
                        // that column's highlight and index.
                        adapter00.setSelectItem(position);
                        address0 = position;
                        adapter00.notifyDataSetInvalidated();
                    }
                }
            });

            // The second column shows the first top-level entry's children in tree mode and
            // HomeActivity.floor in flat mode.
            listView1 = (ListView) view.findViewById(R.id.info_pop_listview1);
            if (HomeActivity.msgType.equals("1")) {
                adapter1 = new InfoListAdapter1(HomeActivity.lists1.get(0).getChildList());
                listView1.setAdapter(adapter1);
            } else {
                adapter11 = new InfoListAdapterOld(HomeActivity.floor);
                listView1.setAdapter(adapter11);
            }
            listView1.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing at the second level keeps address0, rebuilds the two lower columns
                    // from their first entries, and resets address2 and address3 to 0.
                    if (HomeActivity.msgType.equals("1")) {
                        adapter1.setSelectItem(position);
                        address1 = position;
                        adapter1.notifyDataSetInvalidated();
                        adapter2 = new InfoListAdapter2(HomeActivity.lists1.get(address0).getChildList().get(position).getChildList());
                        listView2.setAdapter(adapter2);
                        address2 = 0;
                        adapter3 = new InfoListAdapter3(HomeActivity.lists1.get(address0).getChildList().get(address1).getChildList()
                                .get(0).getChildList());
                        listView3.setAdapter(adapter3);
                        address3 = 0;
                    } else {
                        adapter11.setSelectItem(position);
                        address1 = position;
                        adapter11.notifyDataSetInvalidated();
                    }

                }
            });
            // The third column follows the same pattern, showing HomeActivity.unit in flat mode.
            listView2 = (ListView) view.findViewById(R.id.info_pop_listview2);
            if (HomeActivity.msgType.equals("1")) {
                adapter2 = new InfoListAdapter2(HomeActivity.lists1.get(0).getChildList().get(0).getChildList());
                listView2.setAdapter(adapter2);
            } else {
                adapter22 = new InfoListAdapterOld(HomeActivity.unit);
                listView2.setAdapter(adapter22);
            }
            listView2.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing at the third level refreshes only the last column and resets
                    // address3.
                    if (HomeActivity.msgType.equals("1")) {
                        adapter2.setSelectItem(position);
                        address2 = position;
                        adapter2.notifyDataSetInvalidated();
                        adapter3 = new InfoListAdapter3(HomeActivity.lists1.get(address0).getChildList().get(address1).getChildList()
                                .get(position).getChildList());
                        listView3.setAdapter(adapter3);
                        address3 = 0;
                    } else {
                        adapter22.setSelectItem(position);
                        address2 = position;
                        adapter22.notifyDataSetInvalidated();
                    }

                }
            });

            // The last column shows the deepest level, or HomeActivity.homeNum in flat mode.
            listView3 = (ListView) view.findViewById(R.id.info_pop_listview3);
            if (HomeActivity.msgType.equals("1")) {
                adapter3 = new InfoListAdapter3(
                        HomeActivity.lists1.get(0).getChildList().get(0).getChildList().get(0).getChildList());
                listView3.setAdapter(adapter3);
            } else {
                adapter33 = new InfoListAdapterOld(HomeActivity.homeNum);
                listView3.setAdapter(adapter33);
            }
            listView3.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The last column has nothing below it, so a click only records address3 and
                    // moves the highlight.
                    if (HomeActivity.msgType.equals("1")) {
                        adapter3.setSelectItem(position);
                        address3 = position;
                        adapter3.notifyDataSetInvalidated();
                    } else {
                        adapter33.setSelectItem(position);
                        address3 = position;
                        adapter33.notifyDataSetInvalidated();
                    }
                }
            });
            // The cancel button only closes the popup, and the indexes keep their last values for
            // the next opening.
            ImageButton imageButton_cancel = (ImageButton) view.findViewById(R.id.d_cancel);
            ImageButton imageButton_ok = (ImageButton) view.findViewById(R.id.d_submit);
            // The popup is as wide as Static.windos_With_, and its height uses integer division
            // before multiplying: 1080 → 360 × 2 = 720, 1000 → 333 × 2 = 666.
            mPopupWindow = new PopupWindow(view, Static.windos_With_, Static.windos_With_ / 3 * 2, true);
            mPopupWindow.setFocusable(true);
            // A non-null background drawable is what lets the outside-touch setting close the
            // popup.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.update();
            // 设置按钮监听
            imageButton_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            // Closes the popup and joins the four chosen names with no separator into the address
            // field, which the submit check compares with the saved address.
            imageButton_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    if (HomeActivity.msgType.equals("1")) {
                        info_address.setText(HomeActivity.lists1.get(address0).getName()
                                + HomeActivity.lists1.get(address0).getChildList().get(address1).getName()
                                + HomeActivity.lists1.get(address0).getChildList().get(address1).getChildList().get(address2).getName()
                                + HomeActivity.lists1.get(address0).getChildList().get(address1).getChildList().get(address2).getChildList()
                                        .get(address3).getName());
                    } else {
                        // Flat mode joins stage, floor, unit and home number at the four stored
                        // indexes.
                        info_address.setText(
                                HomeActivity.stage[address0] + HomeActivity.floor[address1] + HomeActivity.unit[address2]
                                        + HomeActivity.homeNum[address3]);
                    }
                }
            });
        }
        // Shown at the bottom centre of the root layout on every call, including calls after the
        // first build.
        mPopupWindow.showAtLocation((View) findViewById(R.id.layout_confimindent), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }

    /**
     * Rows for selectArrayList. Each row's plus and minus buttons change the item's number, both
     * totals and every price label, repeating findID's display rules with priceFlag tracking.
     */
    class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return selectArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return selectArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is not reused, so every call inflates a new row and attaches new
            // listeners that capture this position.
            View view = null;
            // 获取与LayoutInflater相关的当前视图
            view = LayoutInflater.from(ConfirmIndentActivity.this).inflate(R.layout.cldetail_listitem, null);
            ImageView img_cld = (ImageView) view.findViewById(R.id.img_cld);
            TextView text_name = (TextView) view.findViewById(R.id.text_name_cld);
            TextView text_price = (TextView) view.findViewById(R.id.text_price_cld);
            TextView text_zprice = (TextView) view.findViewById(R.id.text_zprice_cld);
            // 减
            final TextView text_subtract = (TextView) view.findViewById(R.id.text_subtract_cld);
            TextView text_number_chushou = (TextView) view.findViewById(R.id.text_number);
            TextView text_stnumber = (TextView) view.findViewById(R.id.text_stnumber);
            final TextView text_number = (TextView) view.findViewById(R.id.text_number_cld);
            LinearLayout liner_jiajian_bj = (LinearLayout) view.findViewById(R.id.liner_jiajian_bj);
            // A quantity of 0 is drawn black and any other quantity red; the buttons apply the
            // same rule after each change.
            if (selectArrayList.get(position).getNumber() == 0) {
                text_number.setTextColor(getResources().getColor(R.color.black));
            } else {
                text_number.setTextColor(getResources().getColor(R.color.red));
            }
            // Tapping the quantity area opens the product dialog for this row rather than changing
            // the count.
            liner_jiajian_bj.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    showGooddialog(position);
                }
            });
            // 获取数量
            text_number.setText(selectArrayList.get(position).getNumber() + "");
            // 添加
            final TextView text_add = (TextView) view.findViewById(R.id.text_add_cld);
            // The minus button reads the count shown in the row, not the model.
            text_subtract.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String numb = text_number.getText().toString();
                    // Only counts above 1 can go down, so this button never brings an item to 0.
                    // At 1 it shows the at-least-one toast instead.
                    if (Integer.parseInt(numb) > 1) {

                        // With the guard above, number is at least 2 here, so the inner number > 0
                        // test always passes.
                        int number = selectArrayList.get(position).getNumber();
                        // 数量减
                        if (number > 0) {
                            number = number - 1;
                            text_number.setText(number + "");
                            if (number == 0) {
                                text_number.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                text_number.setTextColor(getResources().getColor(R.color.red));
                            }
                            try {
                                // The model count and both totals change before any label is
                                // redrawn. If a later step throws, the catch keeps these changes
                                // and skips the remaining labels.
                                selectArrayList.get(position).setNumber(number);
                                // 获取价格
                                priceTotal = priceTotal - Double.parseDouble(selectArrayList.get(position).getPgeneral());
                                // One unit price is subtracted per tap: 24.0 − 10.50 = 13.5 for
                                // priceTotal, and 22.1 − 9.80 = 12.3 for zpriceTotal.
                                zpriceTotal = zpriceTotal - Double.parseDouble(selectArrayList.get(position).getPvip());

                                // 支持外送费
                                if (psType == 1) {
                                    // Repeats findID's delivery branch for hasDelivery "0": bhwsf
                                    // is set from deliveryFee, the discount row is hidden, and the
                                    // card line always includes bhwsf.
                                    if (hasDelivery.equals("0")) {
                                        text_price_wsfree.setText("(含外送费" + deliveryFee + "元)");
                                        linre_yh.setVisibility(View.GONE);
                                        // deliveryFee must parse as a number here; otherwise the
                                        // catch stops the redraw after the totals have already
                                        // changed.
                                        bhwsf = Double.parseDouble(deliveryFee);
                                        Double zjg1 = (Double) priceTotal;
                                        double newjg1 = zjg1;
                                        BigDecimal b1 = new BigDecimal(newjg1);
                                        double price3 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                        DecimalFormat df = new DecimalFormat("#0.00");
                                        text_price_c.setText("\u603b\u4ef7：" + df.format(bhwsf + price3) + "元");
                                        // The rounding steps match findID, so the same totals show
                                        // the same labels whichever path computed them.
                                        Double zjg = (Double) (priceTotal * 100);
                                        Long num = Math.round(zjg);
                                        double newjg = num / 100.0;
                                        BigDecimal b = new BigDecimal(newjg);
                                        double price = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                        // 精度问题
                                        BigDecimal c = new BigDecimal(zpriceTotal);
                                        double price2 = c.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                        double pay = price2;
                                        double payPrice = pay / 100;
                                        int jg = (int) payPrice;
                                        double wsf2 = 0;
                                        if (deliveryFee != null && !deliveryFee.equals("")) {
                                            wsf2 = Double.parseDouble(deliveryFee);
                                        }
                                        // pp is jg × wsf2 and plays the same role as the jg × wsf2
                                        // test in findID. priceFlag records jg whenever it differs
                                        // from the last value.
                                        double pp = jg * wsf2;
                                        // Both arms also refresh the score labels and, under score
                                        // payment, the points line from commonality1. That part
                                        // needs the score reply to have arrived.
                                        if (priceFlag == jg) {
                                            if (pp != 0) {
                                                double sheng1 = price - price2;
                                                if (sheng1 >= 1) {
                                                    text_zprice_c
                                                            .setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省" + df.format(sheng1) + "元)");
                                                } else {
                                                    text_zprice_c
                                                            .setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省" + df.format(sheng1) + "元)");
                                                }
                                            } else {
                                                double sheng1 = price - price2;
                                                if (sheng1 >= 1) {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                } else {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                }
                                            }
                                            scorePayfor = Double.parseDouble(df.format(bhwsf + price2));
                                            score_show_payfor
                                                    .setText("我有" + commonality1.getScorePayfor().get(0).getScore() + "积分");
                                            score_show_payfordh.setText("(" + commonality1.getScorePayfor().get(0).getScoreRate()
                                                    + "\u5206\u5151换" + commonality1.getScorePayfor().get(0).getConvertRate() + "元)");
                                            if (payfor.equals("4")) {
                                                text_price_c_jifen.setText("需要积分："
                                                        + df.format(scorePayfor
                                                                * Double.parseDouble(commonality1.getScorePayfor().get(0).getScoreRate())
                                                                / Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getConvertRate())));
                                            }
                                        } else {
                                            if (pp != 0) {
                                                double sheng1 = price - price2;
                                                if (sheng1 >= 1) {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                } else {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                }
                                                // Storing jg makes the next tap at the same hundreds
                                                // level take the priceFlag == jg arm.
                                                priceFlag = jg;
                                            } else {
                                                double sheng1 = price - price2;
                                                if (sheng1 >= 1) {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                } else {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                }
                                                priceFlag = jg;
                                            }
                                            scorePayfor = Double.parseDouble(df.format(bhwsf + price2));
                                            score_show_payfor
                                                    .setText("我有" + commonality1.getScorePayfor().get(0).getScore() + "积分");
                                            score_show_payfordh.setText("(" + commonality1.getScorePayfor().get(0).getScoreRate()
                                                    + "\u5206\u5151换" + commonality1.getScorePayfor().get(0).getConvertRate() + "元)");
                                            if (payfor.equals("4")) {
                                                text_price_c_jifen.setText("需要积分："
                                                        + df.format(scorePayfor
                                                                * Double.parseDouble(commonality1.getScorePayfor().get(0).getScoreRate())
                                                                / Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getConvertRate())));
                                            }
                                        }
                                    } else {
                                        // Repeats findID's other delivery branch: the discount row
                                        // is shown, and bhwsf comes from deliveryFee unless that
                                        // string is "0".
                                        linre_yh.setVisibility(View.VISIBLE);
                                        // exDeliveryFee and mitiFee must parse as numbers on this
                                        // path, or the redraw stops at the catch.
                                        if (!deliveryFee.equals("0")) {
                                            double wsf1 = Math.floor((double) priceTotal / Double.parseDouble(exDeliveryFee));
                                            double d = wsf1 * Double.parseDouble(mitiFee);
                                            bhwsf = deliveryFee.equals("") ? 0 : Double.parseDouble(deliveryFee);
                                            text_price_wsfree.setText("(含外送费" + bhwsf + "元)");
                                        } else {
                                            text_price_wsfree.setVisibility(View.GONE);
                                        }
                                        Double zjg1 = (Double) priceTotal;
                                        double newjg1 = zjg1;
                                        BigDecimal b1 = new BigDecimal(newjg1);
                                        double price3 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                        DecimalFormat df = new DecimalFormat("#0.00");
                                        text_price_c.setText("\u603b\u4ef7：" + df.format(bhwsf + price3) + "元");
                                        Double zjg = (Double) (priceTotal * 100);
                                        Long num = Math.round(zjg);
                                        double newjg = num / 100.0;
                                        BigDecimal b = new BigDecimal(newjg);
                                        double price = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                        // 精度问题
                                        BigDecimal c = new BigDecimal(zpriceTotal);
                                        double price2 = c.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                        double pay = price2;
                                        double payPrice = pay / 100;
                                        int jg = (int) payPrice;
                                        double wsf2 = 0;
                                        if (deliveryFee != null && !deliveryFee.equals("")) {
                                            wsf2 = Double.parseDouble(deliveryFee);
                                        }
                                        // As in findID, from 100 upward with a nonzero fee, wsf2
                                        // is taken off the card line and scorePayfor.
                                        double pp = jg * wsf2;
                                        if (priceFlag == jg) {
                                            if (pp != 0) {
                                                // Example: price2 falling from 260.00 to 250.00 with
                                                // deliveryFee "5" and bhwsf 5.0 shows 250.00 on the
                                                // card line.
                                                double sheng1 = price - (price2 - wsf2);
                                                if (sheng1 >= 1) {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                } else {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                }
                                                scorePayfor = Double.parseDouble(df.format(bhwsf + price2 - wsf2));
                                                score_show_payfor.setText(
                                                        "我有" + commonality1.getScorePayfor().get(0).getScore() + "积分");
                                                score_show_payfordh.setText(
                                                        "(" + commonality1.getScorePayfor().get(0).getScoreRate() + "\u5206\u5151换"
                                                                + commonality1.getScorePayfor().get(0).getConvertRate() + "元)");
                                                if (payfor.equals("4")) {
                                                    text_price_c_jifen.setText("需要积分："
                                                            + df.format(scorePayfor
                                                                    * Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getScoreRate())
                                                                    / Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getConvertRate())));
                                                }
                                            } else {
                                                double sheng1 = price - price2;
                                                if (sheng1 >= 1) {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                } else {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                }
                                                scorePayfor = Double.parseDouble(df.format(bhwsf + price2));
                                                score_show_payfor
                                                        .setText("我有" + commonality1.getScorePayfor().get(0).getScore() + "积分");
                                                score_show_payfordh.setText("("
                                                        + commonality1.getScorePayfor().get(0).getScoreRate() + "\u5206\u5151换"
                                                        + commonality1.getScorePayfor().get(0).getConvertRate() + "元)");
                                                if (payfor.equals("4")) {
                                                    text_price_c_jifen.setText("需要积分："
                                                            + df.format(scorePayfor
                                                                    * Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getScoreRate())
                                                                    / Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getConvertRate())));
                                                }
                                            }
                                        } else {
                                            if (pp != 0) {
                                                double sheng1 = price - (price2 - wsf2);
                                                if (sheng1 >= 1) {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                } else {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                }
                                                priceFlag = jg;
                                                scorePayfor = Double.parseDouble(df.format(bhwsf + price2 - wsf2));
                                                score_show_payfor
                                                        .setText("我有" + commonality1.getScorePayfor().get(0).getScore() + "积分");
                                                score_show_payfordh.setText("("
                                                        + commonality1.getScorePayfor().get(0).getScoreRate() + "\u5206\u5151换"
                                                        + commonality1.getScorePayfor().get(0).getConvertRate() + "元)");
                                                if (payfor.equals("4")) {
                                                    text_price_c_jifen.setText("需要积分："
                                                            + df.format(scorePayfor
                                                                    * Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getScoreRate())
                                                                    / Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getConvertRate())));
                                                }
                                            } else {
                                                double sheng1 = price - price2;
                                                if (sheng1 >= 1) {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                } else {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                }
                                                priceFlag = jg;
                                                scorePayfor = Double.parseDouble(df.format(bhwsf + price2));
                                                if (payfor.equals("4")) {
                                                    text_price_c_jifen.setText("需要积分："
                                                            + df.format(scorePayfor
                                                                    * Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getScoreRate())
                                                                    / Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getConvertRate())));
                                                }
                                            }
                                        }

                                    }
                                } else {
                                    // Without delivery, bhwsf is whatever findID left, 0 on this
                                    // path, so the total line is the rounded goods total alone.
                                    double newjg3 = Double.valueOf(priceTotal);
                                    BigDecimal b3 = new BigDecimal(newjg3);
                                    double price3 = b3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    DecimalFormat df = new DecimalFormat("#0.00");
                                    text_price_c.setText("\u603b\u4ef7：" + df.format(bhwsf + price3) + "元");
                                    // The long cast and division by 100.0 give the same two-place
                                    // value as the boxed Double steps used elsewhere.
                                    double newjg = (long) Math.round(Double.valueOf(priceTotal * 100)) / 100.0;
                                    BigDecimal b = new BigDecimal(newjg);
                                    double price = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    // 精度问题
                                    BigDecimal c = new BigDecimal(zpriceTotal);
                                    double price2 = c.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    double pay = price2;
                                    double payPrice = pay / 100;
                                    int jg = (int) payPrice;
                                    double wsf2 = 0;
                                    if (deliveryFee != null && !deliveryFee.equals("")) {
                                        wsf2 = Double.parseDouble(deliveryFee);
                                    }
                                    // The jg rule still applies here, using wsf2 parsed from
                                    // deliveryFee.
                                    double pp = jg * wsf2;
                                    if (priceFlag == jg) {
                                        if (pp != 0) {
                                            double sheng1 = price - (price2 - wsf2);
                                            if (sheng1 >= 1) {
                                                text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省"
                                                        + df.format(sheng1) + "元)");
                                            } else {
                                                text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省"
                                                        + df.format(sheng1) + "元)");
                                            }
                                            scorePayfor = Double.parseDouble(df.format(bhwsf + price2 - wsf2));
                                            score_show_payfor.setText("我有" + commonality1.getScorePayfor().get(0).getScore() + "积分"
                                                    + commonality1.getScorePayfor().get(0).getScoreRate() + "\u5206\u5151换"
                                                    + commonality1.getScorePayfor().get(0).getConvertRate() + "元");
                                            if (payfor.equals("4")) {
                                                text_price_c_jifen.setText("需要积分："
                                                        + df.format(scorePayfor
                                                                * Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getScoreRate())
                                                                / Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getConvertRate())));
                                            }
                                        } else {
                                            double sheng1 = price - price2;
                                            if (sheng1 >= 1) {
                                                text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                        + df.format(sheng1) + "元)");
                                            } else {
                                                text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                        + df.format(sheng1) + "元)");
                                            }
                                            scorePayfor = Double.parseDouble(df.format(bhwsf + price2));
                                            if (payfor.equals("4")) {
                                                text_price_c_jifen.setText("需要积分："
                                                        + df.format(scorePayfor
                                                                * Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getScoreRate())
                                                                / Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getConvertRate())));
                                            }
                                        }
                                    } else {
                                        if (pp != 0) {
                                            double sheng1 = price - (price2 - wsf2);
                                            if (sheng1 >= 1) {
                                                text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省"
                                                        + df.format(sheng1) + "元)");
                                            } else {
                                                text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省"
                                                        + df.format(sheng1) + "元)");
                                            }
                                            priceFlag = jg;
                                            scorePayfor = Double.parseDouble(df.format(bhwsf + price2 - wsf2));
                                            if (payfor.equals("4")) {
                                                text_price_c_jifen.setText("需要积分："
                                                        + df.format(scorePayfor
                                                                * Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getScoreRate())
                                                                / Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getConvertRate())));
                                            }
                                        } else {
                                            double sheng1 = price - price2;
                                            if (sheng1 >= 1) {
                                                text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                        + df.format(sheng1) + "元)");
                                            } else {
                                                text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                        + df.format(sheng1) + "元)");
                                            }
                                            priceFlag = jg;
                                            scorePayfor = Double.parseDouble(df.format(bhwsf + price2));
                                            if (payfor.equals("4")) {
                                                text_price_c_jifen.setText("需要积分："
                                                        + df.format(scorePayfor
                                                                * Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getScoreRate())
                                                                / Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getConvertRate())));
                                            }
                                        }
                                    }

                                }

                            } catch (Exception e) {

                            }
                        }

                    } else {
                        // Shown when the row already displays 1, because the minus button never
                        // goes below that.
                        customizeToastl.SetToastShow("\u5546\u54c1\u6570\u91cf至少\u4e00个!");
                    }

                }
            });
            // 添加
            text_add.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The upper bound is the item's stock, pnumber. Example: stock 3 and count 3
                    // show the not-enough toast.
                    int pnumber = selectArrayList.get(position).getPnumber();
                    int number = selectArrayList.get(position).getNumber();
                    // Counts below stock but already at 99 are left unchanged, and no toast is
                    // shown.
                    if (number < pnumber) {
                        // 数量加
                        if (number < 99) {
                            // The row turns red on any increase, because the count is then at
                            // least 1.
                            number = number + 1;
                            text_number.setText(number + "");
                            text_number.setTextColor(getResources().getColor(R.color.red));
                            try {
                                // As in the minus handler, the model and totals change before the
                                // labels, and the catch keeps them if the redraw fails.
                                selectArrayList.get(position).setNumber(number);
                                // 获取价格
                                priceTotal = priceTotal + Double.parseDouble(selectArrayList.get(position).getPgeneral());
                                zpriceTotal = zpriceTotal + Double.parseDouble(selectArrayList.get(position).getPvip());
                                // 支持外送费
                                if (psType == 1) {
                                    // Mirrors the minus handler's hasDelivery "0" branch,
                                    // including the priceFlag bookkeeping.
                                    if (hasDelivery.equals("0")) {
                                        text_price_wsfree.setText("(含外送费" + deliveryFee + "元)");
                                        linre_yh.setVisibility(View.GONE);
                                        bhwsf = Double.parseDouble(deliveryFee);
                                        Double zjg1 = (Double) priceTotal;
                                        double newjg1 = zjg1;
                                        BigDecimal b1 = new BigDecimal(newjg1);
                                        double price3 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                        DecimalFormat df = new DecimalFormat("#0.00");
                                        text_price_c.setText("\u603b\u4ef7：" + df.format(bhwsf + price3) + "元");
                                        Double zjg = (Double) (priceTotal * 100);
                                        Long num = Math.round(zjg);
                                        double newjg = num / 100.0;
                                        BigDecimal b = new BigDecimal(newjg);
                                        double price = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                        // 精度问题
                                        BigDecimal c = new BigDecimal(zpriceTotal);
                                        double price2 = c.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                        double pay = price2;
                                        double payPrice = pay / 100;
                                        int jg = (int) payPrice;
                                        double wsf2 = 0;
                                        if (deliveryFee != null && !deliveryFee.equals("")) {
                                            wsf2 = Double.parseDouble(deliveryFee);
                                        }
                                        double pp = jg * wsf2;
                                        // When jg matches the previous tap, priceFlag is left as
                                        // it is and only the labels and scorePayfor are refreshed.
                                        if (priceFlag == jg) {
                                            if (pp != 0) {
                                                double sheng1 = price - price2;
                                                if (sheng1 >= 1) {
                                                    text_zprice_c
                                                            .setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省" + df.format(sheng1) + "元)");
                                                } else {
                                                    text_zprice_c
                                                            .setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省" + df.format(sheng1) + "元)");
                                                }
                                                scorePayfor = Double.parseDouble(df.format(bhwsf + price2));
                                                if (payfor.equals("4")) {
                                                    text_price_c_jifen.setText("需要积分："
                                                            + df.format(scorePayfor
                                                                    * Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getScoreRate())
                                                                    / Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getConvertRate())));
                                                }
                                            } else {
                                                double sheng1 = price - price2;
                                                if (sheng1 >= 1) {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                } else {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                }
                                                scorePayfor = Double.parseDouble(df.format(bhwsf + price2));
                                                if (payfor.equals("4")) {
                                                    text_price_c_jifen.setText("需要积分："
                                                            + df.format(scorePayfor
                                                                    * Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getScoreRate())
                                                                    / Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getConvertRate())));
                                                }

                                            }
                                        } else {
                                            if (pp != 0) {
                                                double sheng1 = price - price2;
                                                if (sheng1 >= 1) {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                } else {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                }
                                                priceFlag = jg;
                                            } else {
                                                double sheng1 = price - price2;
                                                if (sheng1 >= 1) {
                                                    text_zprice_c
                                                            .setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省" + df.format(sheng1) + "元)");
                                                } else {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                }
                                                priceFlag = jg;
                                            }
                                            scorePayfor = Double.parseDouble(df.format(bhwsf + price2));
                                            if (payfor.equals("4")) {
                                                text_price_c_jifen.setText("需要积分："
                                                        + df.format(scorePayfor
                                                                * Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getScoreRate())
                                                                / Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getConvertRate())));
                                            }
                                        }
                                    } else {
                                        linre_yh.setVisibility(View.VISIBLE);
                                        // A fee of "0" hides the note; any other value sets bhwsf
                                        // and shows it with a decimal, for example 5.0.
                                        if (!deliveryFee.equals("0")) {
                                            double wsf1 = Math.floor((double) priceTotal / Double.parseDouble(exDeliveryFee));
                                            double d = wsf1 * Double.parseDouble(mitiFee);
                                            bhwsf = deliveryFee.equals("") ? 0 : Double.parseDouble(deliveryFee);
                                            text_price_wsfree.setText("(含外送费" + bhwsf + "元)");
                                        } else {
                                            text_price_wsfree.setVisibility(View.GONE);
                                        }
                                        Double zjg1 = (Double) priceTotal;
                                        double newjg1 = zjg1;
                                        BigDecimal b1 = new BigDecimal(newjg1);
                                        double price3 = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                        DecimalFormat df = new DecimalFormat("#0.00");
                                        text_price_c.setText("\u603b\u4ef7：" + df.format(bhwsf + price3) + "元");
                                        Double zjg = (Double) (priceTotal * 100);
                                        Long num = Math.round(zjg);
                                        double newjg = num / 100.0;
                                        BigDecimal b = new BigDecimal(newjg);
                                        double price = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                        // 精度问题
                                        BigDecimal c = new BigDecimal(zpriceTotal);
                                        double price2 = c.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                        double pay = price2;
                                        double payPrice = pay / 100;
                                        int jg = (int) payPrice;
                                        double wsf2 = 0;
                                        if (deliveryFee != null && !deliveryFee.equals("")) {
                                            wsf2 = Double.parseDouble(deliveryFee);
                                        }
                                        double pp = jg * wsf2;
                                        if (priceFlag == jg) {
                                            if (pp != 0) {
                                                // Rising past 100 with a nonzero fee drops wsf2 from
                                                // the card amount: price2 100.00 with deliveryFee
                                                // "5" shows 100.00 when bhwsf is 5.0.
                                                double sheng1 = price - (price2 - wsf2);
                                                if (sheng1 >= 1) {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                } else {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                }
                                                scorePayfor = Double.parseDouble(df.format(bhwsf + price2 - wsf2));
                                                if (payfor.equals("4")) {
                                                    text_price_c_jifen.setText("需要积分："
                                                            + df.format(scorePayfor
                                                                    * Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getScoreRate())
                                                                    / Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getConvertRate())));
                                                }
                                            } else {
                                                double sheng1 = price - price2;
                                                if (sheng1 >= 1) {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                } else {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                }
                                                scorePayfor = Double.parseDouble(df.format(bhwsf + price2));
                                                if (payfor.equals("4")) {
                                                    text_price_c_jifen.setText("需要积分："
                                                            + df.format(scorePayfor
                                                                    * Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getScoreRate())
                                                                    / Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getConvertRate())));
                                                }
                                            }
                                        } else {
                                            if (pp != 0) {
                                                double sheng1 = price - (price2 - wsf2);
                                                if (sheng1 >= 1) {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                } else {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                }
                                                priceFlag = jg;
                                                scorePayfor = Double.parseDouble(df.format(bhwsf + price2 - wsf2));
                                                if (payfor.equals("4")) {
                                                    text_price_c_jifen.setText("需要积分："
                                                            + df.format(scorePayfor
                                                                    * Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getScoreRate())
                                                                    / Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getConvertRate())));
                                                }
                                            } else {
                                                double sheng1 = price - price2;
                                                if (sheng1 >= 1) {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                } else {
                                                    text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                            + df.format(sheng1) + "元)");
                                                }
                                                priceFlag = jg;
                                                scorePayfor = Double.parseDouble(df.format(bhwsf + price2));
                                                if (payfor.equals("4")) {
                                                    text_price_c_jifen.setText("需要积分："
                                                            + df.format(scorePayfor
                                                                    * Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getScoreRate())
                                                                    / Double.parseDouble(
                                                                            commonality1.getScorePayfor().get(0).getConvertRate())));
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // The no-delivery recompute for the plus button, matching the
                                    // minus handler's branch step for step.
                                    double newjg3 = Double.valueOf(priceTotal);
                                    BigDecimal b3 = new BigDecimal(newjg3);
                                    double price3 = b3.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    DecimalFormat df = new DecimalFormat("#0.00");
                                    text_price_c.setText("\u603b\u4ef7：" + df.format(bhwsf + price3) + "元");
                                    double newjg = (long) Math.round(Double.valueOf(priceTotal * 100)) / 100.0;
                                    BigDecimal b = new BigDecimal(newjg);
                                    double price = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    // 精度问题
                                    BigDecimal c = new BigDecimal(zpriceTotal);
                                    double price2 = c.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    double pay = price2;
                                    double payPrice = pay / 100;
                                    int jg = (int) payPrice;
                                    double wsf2 = 0;
                                    if (deliveryFee != null && !deliveryFee.equals("")) {
                                        wsf2 = Double.parseDouble(deliveryFee);
                                    }
                                    double pp = jg * wsf2;
                                    if (priceFlag == jg) {
                                        if (pp != 0) {
                                            double sheng1 = price - (price2 - wsf2);
                                            if (sheng1 >= 1) {
                                                text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省"
                                                        + df.format(sheng1) + "元)");
                                            } else {
                                                text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省"
                                                        + df.format(sheng1) + "元)");
                                            }
                                            scorePayfor = Double.parseDouble(df.format(bhwsf + price2 - wsf2));
                                            if (payfor.equals("4")) {
                                                text_price_c_jifen.setText("需要积分："
                                                        + df.format(scorePayfor
                                                                * Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getScoreRate())
                                                                / Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getConvertRate())));
                                            }
                                        } else {
                                            double sheng1 = price - price2;
                                            if (sheng1 >= 1) {
                                                text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                        + df.format(sheng1) + "元)");
                                            } else {
                                                text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                        + df.format(sheng1) + "元)");
                                            }
                                            scorePayfor = Double.parseDouble(df.format(bhwsf + price2));
                                            if (payfor.equals("4")) {
                                                text_price_c_jifen.setText("需要积分："
                                                        + df.format(scorePayfor
                                                                * Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getScoreRate())
                                                                / Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getConvertRate())));
                                            }
                                        }
                                    } else {
                                        if (pp != 0) {
                                            double sheng1 = price - (price2 - wsf2);
                                            if (sheng1 >= 1) {
                                                text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省"
                                                        + df.format(sheng1) + "元)");
                                            } else {
                                                text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2 - wsf2) + "元 (省"
                                                        + df.format(sheng1) + "元)");
                                            }
                                            priceFlag = jg;
                                            scorePayfor = Double.parseDouble(df.format(bhwsf + price2 - wsf2));
                                            if (payfor.equals("4")) {
                                                text_price_c_jifen.setText("需要积分："
                                                        + df.format(scorePayfor
                                                                * Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getScoreRate())
                                                                / Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getConvertRate())));
                                            }
                                        } else {
                                            double sheng1 = price - price2;
                                            if (sheng1 >= 1) {
                                                text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                        + df.format(sheng1) + "元)");
                                            } else {
                                                text_zprice_c.setText("社区卡支付：" + df.format(bhwsf + price2) + "元 (省"
                                                        + df.format(sheng1) + "元)");
                                            }
                                            priceFlag = jg;
                                            scorePayfor = Double.parseDouble(df.format(bhwsf + price2));
                                            if (payfor.equals("4")) {
                                                text_price_c_jifen.setText("需要积分："
                                                        + df.format(scorePayfor
                                                                * Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getScoreRate())
                                                                / Double.parseDouble(
                                                                        commonality1.getScorePayfor().get(0).getConvertRate())));
                                            }
                                        }
                                    }

                                }
                            } catch (Exception e) {

                            }
                        }

                    } else {
                        // Shown only when the count already equals or exceeds the stock.
                        customizeToastl.SetToastShow("商品数量不足!");
                    }

                }
            });
            // The row shows the name, struck-through ordinary price, card price, sold count, stock
            // and picture straight from the item fields.
            text_name.setText(selectArrayList.get(position).getPname());
            text_price.setText("原价:" + selectArrayList.get(position).getPgeneral() + "元");
            // setFlags sets the paint's flags to exactly this value, so the ordinary price is
            // drawn struck through.
            text_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            text_zprice.setText("\u793e\u533a价:" + selectArrayList.get(position).getPvip() + "元");
            // 获取销售数量
            text_number_chushou.setText("已售:" + selectArrayList.get(position).getpListCount() + "件  ");
            // Shows stock, the same pnumber that caps the plus button.
            text_stnumber.setText("库存:" + selectArrayList.get(position).getPnumber());
            // Row pictures use options1, whose placeholder is the loading drawable.
            mImagerLoader.displayImage(Static.getImgUrl(selectArrayList.get(position).getPpic()), img_cld, options1);
            return view;
        }
    }

    /**
     * First address column, holding FloorInfoBean names in tree mode. The click listener sets
     * selectItem and then calls notifyDataSetInvalidated so the highlight moves.
     */
    class InfoListAdapter extends BaseAdapter {
        /**
         * Starts at 0, so the first row appears selected, matching the index fields' initial value
         * of 0.
         */
        private int selectItem = 0;
        List<FloorInfoBean> items = null;

        public InfoListAdapter(List<FloorInfoBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row stores its TextView in the view tag, so a recycled row only has its text
            // and background reset.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ConfirmIndentActivity.this).inflate(R.layout.age_textview, null);
                viewHolder.text_name = (TextView) convertView.findViewById(R.id.age_list_textview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.text_name.setText(items.get(position).getName());
            // Every row's background is set on each bind, so a recycled row cannot keep an old
            // highlight.
            if (position == selectItem) {
                convertView.setBackgroundResource(R.drawable.shape_gray);
            } else {
                convertView.setBackgroundResource(R.drawable.blue_bg);
            }
            return convertView;
        }

        /**
         * Only stores the index; the caller has to invalidate the list for the change to show.
         */
        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }

    /**
     * Second column, holding FloorInfoTwoBean names, with the same highlight and recycling rules
     * as the first.
     */
    class InfoListAdapter1 extends BaseAdapter {
        private int selectItem = 0;
        List<FloorInfoTwoBean> items = null;

        public InfoListAdapter1(List<FloorInfoTwoBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder1();
                convertView = LayoutInflater.from(ConfirmIndentActivity.this).inflate(R.layout.age_textview, null);
                viewHolder.text_name = (TextView) convertView.findViewById(R.id.age_list_textview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder1) convertView.getTag();
            }
            viewHolder.text_name.setText(items.get(position).getName());
            if (position == selectItem) {
                convertView.setBackgroundResource(R.drawable.shape_gray);
            } else {
                convertView.setBackgroundResource(R.drawable.blue_bg);
            }
            return convertView;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }

    /**
     * Third column, holding FloorInfoThreeBean names, with the same highlight and recycling rules.
     */
    class InfoListAdapter2 extends BaseAdapter {
        private int selectItem = 0;
        List<FloorInfoThreeBean> items = null;

        public InfoListAdapter2(List<FloorInfoThreeBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder2();
                convertView = LayoutInflater.from(ConfirmIndentActivity.this).inflate(R.layout.age_textview, null);
                viewHolder.text_name = (TextView) convertView.findViewById(R.id.age_list_textview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) convertView.getTag();
            }
            viewHolder.text_name.setText(items.get(position).getName());
            if (position == selectItem) {
                convertView.setBackgroundResource(R.drawable.shape_gray);
            } else {
                convertView.setBackgroundResource(R.drawable.blue_bg);
            }
            return convertView;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }

    /**
     * Fourth column, holding FloorInfoFireBean names, with the same highlight and recycling rules.
     */
    class InfoListAdapter3 extends BaseAdapter {
        private int selectItem = 0;
        List<FloorInfoFireBean> items = null;

        public InfoListAdapter3(List<FloorInfoFireBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder3 viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder3();
                convertView = LayoutInflater.from(ConfirmIndentActivity.this).inflate(R.layout.age_textview, null);
                viewHolder.text_name = (TextView) convertView.findViewById(R.id.age_list_textview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder3) convertView.getTag();
            }
            viewHolder.text_name.setText(items.get(position).getName());
            if (position == selectItem) {
                convertView.setBackgroundResource(R.drawable.shape_gray);
            } else {
                convertView.setBackgroundResource(R.drawable.blue_bg);
            }
            return convertView;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }

    /**
     * Flat-mode column over a split string array. All four flat columns use this one class with
     * different arrays.
     */
    class InfoListAdapterOld extends BaseAdapter {
        private int selectItem = 0;
        String items[] = null;

        public InfoListAdapterOld(String items[]) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // The array must be non-null; flat mode relies on the address reply having split all
            // four HomeActivity strings.
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderOld viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolderOld();
                convertView = LayoutInflater.from(ConfirmIndentActivity.this).inflate(R.layout.age_textview, null);
                viewHolder.text_name = (TextView) convertView.findViewById(R.id.age_list_textview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderOld) convertView.getTag();
            }
            viewHolder.text_name.setText(items[position]);
            if (position == selectItem) {
                convertView.setBackgroundResource(R.drawable.shape_gray);
            } else {
                convertView.setBackgroundResource(R.drawable.blue_bg);
            }
            return convertView;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }

    /**
     * Each holder caches one row TextView in the row's tag; all five have the same shape and
     * differ only in which adapter uses them.
     */
    public class ViewHolder {
        private TextView text_name;
    }

    public class ViewHolder1 {
        private TextView text_name;
    }

    public class ViewHolder2 {
        private TextView text_name;
    }

    public class ViewHolder3 {
        private TextView text_name;
    }

    public class ViewHolderOld {
        private TextView text_name;
    }

    // 显示商品介绍
    private void showGooddialog(final int position) {
        // Builds a fresh product dialog for the row at position. It shows prices, stock and
        // description, loads the product page in a WebView, and shows either a single picture or
        // an auto-scrolling gallery.
        sharedialog = new APPDialog(this, R.style.DialogStyle);
        sharedialog.setContentView(R.layout.good_show);
        sharedialog.show();
        price_text = (LinearLayout) sharedialog.findViewById(R.id.price_text);
        text_pop_name = (TextView) sharedialog.findViewById(R.id.text_pop_name);
        text_pop_image = (ImageView) sharedialog.findViewById(R.id.text_pop_image);
        text_pop_xianjia = (TextView) sharedialog.findViewById(R.id.text_pop_xianjia);
        text_pop_yuanjia = (TextView) sharedialog.findViewById(R.id.text_pop_yuanjia);
        text_pop_kucun = (TextView) sharedialog.findViewById(R.id.text_pop_kucun);
        text_pop_detail = (TextView) sharedialog.findViewById(R.id.text_pop_detail);
        clode_image = (ImageView) sharedialog.findViewById(R.id.clode_image);
        fram_layout = (FrameLayout) sharedialog.findViewById(R.id.fram_layout);
        webview = (WebView) sharedialog.findViewById(R.id.webview);
        // The price block is forced visible, and the web frame is shown by default; the no-picture
        // case below hides the frame again.
        price_text.setVisibility(View.VISIBLE);
        text_pop_xianjia.setText("\u793e\u533a\u5361\u4ef7：" + selectArrayList.get(position).getPvip());
        text_pop_yuanjia.setText("\u539f\u4ef7：" + selectArrayList.get(position).getPgeneral());
        text_pop_kucun.setText("库存:" + selectArrayList.get(position).getPnumber());
        text_pop_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        text_pop_name.setText(selectArrayList.get(position).getPname());
        fram_layout.setVisibility(View.VISIBLE);
        text_pop_image.setVisibility(View.GONE);
        text_pop_detail.setText(selectArrayList.get(position).getPdescribe());
        // 网页下载监听
        webview.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                // Only network URLs are handed to another app through ACTION_VIEW; other download
                // URLs are ignored.
                if (URLUtil.isNetworkUrl(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
        // Any SSL error cancels that load, so the page stays blank instead of showing content.
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

        });
        // 获取商品简介
        webview.loadUrl(Static.getURL(Static.urlSPJIANJIEFWB + selectArrayList.get(position).getPid()));
        // cancel() also dismisses the dialog, so the dismiss listener below stops the gallery
        // loop.
        clode_image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // This closes the dialog; the next product tap builds a new one.
                sharedialog.cancel();
            }
        });
        // With no extra pictures, the main picture is shown alone and no handler loop is started.
        if (selectArrayList.get(position).getPicList().size() <= 0) {
            fram_layout.setVisibility(View.GONE);
            text_pop_image.setVisibility(View.VISIBLE);
            mImagerLoader.displayImage(Static.getImgUrl(selectArrayList.get(position).getPpic()), text_pop_image, options1);
        } else {
            // The gallery is told the picture count, while its adapter reports an endless count so
            // it can keep scrolling forward.
            mGallery = (GuideGallery) sharedialog.findViewById(R.id.home_gallery);
            mGallery.setVisibility(View.VISIBLE);
            mGallery.setSize(selectArrayList.get(position).getPicList().size());
            mMyView = (FlowIndicator) sharedialog.findViewById(R.id.myView);
            // The handler is tied to the main looper, so gallery steps run on the UI thread.
            mHandler = new Handler(ConfirmIndentActivity.this.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    switch (msg.what) {
                    case MSG_CHANGE_PHOTO: {
                        // Each step sends a right-key press to the gallery, then queues the next
                        // step PHOTO_CHANGE_TIME ms later, which forms a loop.
                        mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                        mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
                    }
                        break;

                    default:
                        break;
                    }
                }

            };
            // The adapter receives this item's picture list, which the gallery cycles through with
            // modulo indexes.
            GalleryAdapter mGalleryAdapter = new GalleryAdapter(ConfirmIndentActivity.this, selectArrayList.get(position).getPicList());
            mMyView.setCount(selectArrayList.get(position).getPicList().size());
            // Starts the loop; the first step happens after one full delay.
            mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
            // Captures this dialog's handler so the dismiss listener stops the right loop even if
            // a later dialog replaces mHandler.
            final Handler photoHandler = mHandler;
            // Removing pending MSG_CHANGE_PHOTO messages ends the loop, because every step
            // schedules the next one.
            sharedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    photoHandler.removeMessages(MSG_CHANGE_PHOTO);
                }
            });
            mGallery.setAdapter(mGalleryAdapter);
            mGallery.setOnItemSelectedListener(new OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {
                    // Maps the endless gallery position to a real picture index: with 3 pictures,
                    // position 7 lights indicator 1.
                    if(selectArrayList.get(position).getPicList().size()>0){
                    mMyView.setSeletion(itemPosition % selectArrayList.get(position).getPicList().size());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

            });
            mGallery.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                    // Closes the product dialog before opening the enlarged picture, using the
                    // same modulo mapping for the URL.
                    sharedialog.dismiss();
                    String imageUrl = selectArrayList.get(position).getPicList()
                            .get(itemPosition % selectArrayList.get(position).getPicList().size()).getPurl();
                    // The enlarged view opens only when HomeActivity.lists1 has entries.
                    if (HomeActivity.lists1.size() > 0) {
                        initPopuptWindow(imageUrl);
                    }
                }
            });
        }
    }

    /**
     * Feeds the product gallery. It reports Integer.MAX_VALUE items and maps each position back
     * onto the picture list with modulo, so scrolling seems endless.
     */
    class GalleryAdapter extends BaseAdapter {
        private Context mContext;
        private List<PicList> picList;
        android.widget.LinearLayout.LayoutParams params;

        public GalleryAdapter(Context cnt, List<PicList> picList) {
            mContext = cnt;
            this.picList = picList;
        }

        @Override
        public int getCount() {
            // The list must be non-empty, because getView divides positions by its size.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return picList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Returns the raw gallery position, which can be far beyond the picture count.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolderFocus holder;
            // A recycled view keeps its holder in the tag, so only the image and size are reset.
            if (view == null) {
                holder = new ViewHolderFocus();
                view = LayoutInflater.from(mContext).inflate(R.layout.goods_gallery_item, null);
                holder.imageView = (ImageView) view.findViewById(R.id.goods_home_img);
                view.setTag(holder);
            } else {
                holder = (ViewHolderFocus) view.getTag();
            }
            // The image height is 56% of the screen-width value, truncated: 1080 × 0.56 = 604.8 →
            // 604.
            params = new android.widget.LinearLayout.LayoutParams(Static.windos_With_, (int) (Static.windos_With_ * 0.56));
            // With 3 pictures, gallery position 5 shows picture 2, because 5 % 3 = 2.
            mImagerLoader.displayImage(Static.getImgUrl(picList.get(position % picList.size()).getPurl()), holder.imageView, options);
            holder.imageView.setLayoutParams(params);
            return view;
        }
    }

    /**
     * Caches the gallery ImageView in the recycled view's tag.
     */
    private static class ViewHolderFocus {
        ImageView imageView;
    }

    /**
     * Shows one picture enlarged in a full-screen popup. The popup and its ImageView are built on
     * first use and reused after that.
     */
    private void initPopuptWindow(String imgUrl) {
        // The tap listener is attached only once, on the first build.
        if (mPopupWindow1 == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.imageview_pop, null);
            imageView_pop = (ImageView) view.findViewById(R.id.img_pop);
            // FILL_PARENT in both directions makes the popup cover the whole window.
            mPopupWindow1 = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
            mPopupWindow1.setFocusable(true);
            // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
            mPopupWindow1.setBackgroundDrawable(new BitmapDrawable());
            // 设置点击窗口外边窗口消失
            mPopupWindow1.setOutsideTouchable(true);
            mPopupWindow1.update();
            // 设置按钮监听
            imageView_pop.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the picture while the popup is up closes it; the other branch shows
                    // it as a drop-down from the tapped view.
                    if (mPopupWindow1.isShowing()) {
                        mPopupWindow1.dismiss();
                    } else {
                        mPopupWindow1.showAsDropDown(v);
                    }
                }
            });
        }
        // Clearing the drawable first stops the previous picture from showing while the new one
        // loads.
        imageView_pop.setImageDrawable(null);
        // A null URL, the literal string "null" or an empty string shows the loading drawable
        // instead of making a request.
        if (imgUrl == null || imgUrl.equals("null") || imgUrl.equals("")) {
            imageView_pop.setImageDrawable(getResources().getDrawable(R.drawable.loading));
        } else {
            // No options are passed here, so this load uses the image loader's default display
            // options.
            mImagerLoader.displayImage(Static.getImgUrl(imgUrl), imageView_pop);
        }
        // 显示PopupWindow
        mPopupWindow1.showAtLocation((View) findViewById(R.id.layout_confimindent), Gravity.CENTER, 0, 0);
    }
}
