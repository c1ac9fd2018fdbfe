/*
 * Application startup that runs the parent setup, then reflectively creates and initializes each
 * listed module, and then sets global options for the image picker and dialog libraries. The three
 * steps run in a fixed order inside onCreate.
 */
package cn.cyranor.sample.base.app;

import cn.cyranor.library.base.app.IComponentApplication;
import cn.cyranor.library.base.app.LibApplication;
import cn.cyranor.library.base.glide.GlideImageLoader;
import cn.cyranor.library.utils.LogUtil;

import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.Notification;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;

/**
 * Description:公共应用程序管理类，控制各个模块的初始化
 */
public class BaseApplication extends LibApplication {

    /**
     * Fully qualified class names that are loaded by reflection. An entry is initialized only if
     * its class exists, has an accessible no-arg constructor and implements IComponentApplication.
     */
    private static final String[] MODULES_LIST = {
            "com.easefun.polyv.cloudclass.PolyvCloudClassApp",
            "com.baidu.idl.face.example.ExampleApplication",
            "com.easefun.polyvsdk.PolyvApplication"
    };

    @Override
    public void onCreate() {
        LogUtil.v("Application===>onCreate");
        // Runs the parent setup before the module, picker and dialog configuration below.
        super.onCreate();
        //各个模块初始化
        modulesApplicationInit();
        //初始化imagepicker
        initImagePicker();
        //初始化dialog
        initDialogV3Settings();
    }

    /**
     * 1.各个模块初始化，模块化时要将各个模块的Application的类路径加在MODULES_LIST里，方便做初始化操作
     */
    private void modulesApplicationInit() {
        // The try sits inside the loop, so a missing class or a failed constructor skips only that
        // entry and the later modules still initialize.
        for (String moduleImpl : MODULES_LIST) {
            try {
                Class<?> clazz = Class.forName(moduleImpl);
                Object module = clazz.newInstance();
                // An instance that does not implement IComponentApplication is created and then
                // dropped without init.
                if (module instanceof IComponentApplication) {
                    IComponentApplication componentApp = (IComponentApplication) module;
                    componentApp.init(BaseApplication.getInstance());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 2.初始化imagpicker
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);                      //不显示拍照按钮
        imagePicker.setCrop(false);                            //不允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        // Users can select at most 9 images in one pick.
        imagePicker.setSelectLimit(9);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * 3.初始化dialog
     */
    private void initDialogV3Settings() {
        // Calls init before the static fields below are assigned.
        DialogSettings.init();
        DialogSettings.checkRenderscriptSupport(this);
        DialogSettings.DEBUGMODE = true;
        //使用模糊
        DialogSettings.isUseBlur = true;
        //自动显示键盘
        DialogSettings.autoShowInputKeyboard = true;
        //设置通知为悬浮窗通知
        Notification.mode = Notification.Mode.FLOATING_WINDOW;
        DialogSettings.style = DialogSettings.STYLE.STYLE_MIUI;
        DialogSettings.theme = DialogSettings.THEME.LIGHT;
    }
}
