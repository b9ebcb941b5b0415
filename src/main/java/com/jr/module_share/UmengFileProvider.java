package com.jr.module_share;

import androidx.core.content.FileProvider;

/**
 * 友盟隐式FileProvider子类
 *
 */

public class UmengFileProvider extends FileProvider {
}
