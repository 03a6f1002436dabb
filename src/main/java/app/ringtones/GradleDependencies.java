/*
 * Holds a fixed table of Gradle build-script dependency lines. Each line is stored verbatim as one
 * string, with its leading indent and any trailing // remark.
 */
package app.ringtones;

public final class GradleDependencies {
    
    /**
     * The array is public, static and final, but final fixes only the reference, so any caller can
     * still overwrite single elements. Entries keep declaration order: first the libs folder file
     * tree, then remote group:artifact:version coordinates, then three local modules referenced as
     * project(':name'). Each string is a complete line, so joining them with line breaks
     * reproduces the block as written. Editing a version means editing the literal text.
     */
    public final static String[] dependencies = new String[]{
            "    implementation fileTree(dir: 'libs', include: ['*.jar', '*.aar'])",
            "    implementation 'androidx.appcompat:appcompat:1.2.0'",
            "    implementation 'androidx.constraintlayout:constraintlayout:2.0.4'",
            "    implementation 'androidx.recyclerview:recyclerview:1.1.0'",
            "    implementation 'androidx.viewpager2:viewpager2:1.0.0'",
            "    implementation 'com.android.support:multidex:1.0.3'",
            "    implementation 'com.gitee.dvoyages:Android_RaldatorSdk_cn:2.7.7'",
            "    implementation 'com.gitee.dvoyages:Android_RaldatorAd_cn:2.7.1'",
            "    implementation 'androidx.legacy:legacy-support-v4:1.0.0'",
            "    implementation 'com.gitee.dvoyages:Android_RaldatorPay_cn:2.0.3'",
            "    implementation 'com.github.likaiyuan559:TouchEffects:0.4.1'",
            "    implementation 'com.ms:Banner-androidx:2.3.17'",
            "    implementation 'com.github.bumptech.glide:glide:4.11.0'",
            "    implementation 'org.greenrobot:eventbus:3.2.0'",
            "    implementation 'com.github.goweii.AnyLayer:anylayer:2.5.0'",
            "    implementation 'com.googlecode.plist:dd-plist:1.21'",
            "    implementation 'com.google.code.gson:gson:2.8.6'",
            "    implementation 'com.tencent.bugly:crashreport:3.2.1'",
            "    implementation 'com.umeng.umsdk:common:9.3.8' // (必选)版本号",
            "    implementation 'com.umeng.umsdk:asms:1.2.2' // asms包依赖(必选)",
            "    implementation 'com.plattysoft.leonids:LeonidsLib:1.3.2'",
            "    implementation 'com.ifadai:particlesmasher:1.0.1'",
            "    implementation 'com.github.tbruyelle:rxpermissions:0.10.2'",
            "    implementation 'io.reactivex.rxjava2:rxandroid:2.0.1'",
            "    implementation 'io.reactivex.rxjava2:rxjava:2.1.5'",
            "    implementation project(':video-record')",
            "    implementation project(':video-compressor')",
            "    implementation project(':video-effect')",
            "        if (line.contains('implementation')) {"
    };
    
}
