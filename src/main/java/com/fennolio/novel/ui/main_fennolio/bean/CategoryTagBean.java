package com.fennolio.novel.ui.main_fennolio.bean;

import com.fennolio.novel.base.bean.ViewBean;

/**
 * Category tag (free / new / good books); no field is read yet.
 */
public class CategoryTagBean implements ViewBean {
}
