package com.mingle.headsUp;

public final class R {
	public static final class styleable {
		public static final int[] CircleImageView = { 2130772137, 2130772138, 2130772139, 2130772140, 2130772141, 2130772142 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.mingle.headsUp.R.attr#border_color}
		 * attribute's value can be found in the {@link #CircleImageView}
		 * array.
		 * 
		 * 
		 * @attr name com.mingle.headsUp:border_color
		 */
		public static final int CircleImageView_border_color = 1;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.mingle.headsUp.R.attr#border_width}
		 * attribute's value can be found in the {@link #CircleImageView}
		 * array.
		 * 
		 * 
		 * @attr name com.mingle.headsUp:border_width
		 */
		public static final int CircleImageView_border_width = 0;
	};
	public static final class string {
		public static final int heads_action_settings = 2131230828;
		public static final int heads_hello_world = 2131230829;
	};
	public static final class menu {
		public static final int my = 2131689472;
	};
	public static final class layout {
		public static final int notification = 2130968633;
		public static final int notification_bg = 2130968636;
	};
	public static final class id {
		public static final int action_settings = 2131624217;
		public static final int iconIM = 2131624170;
		public static final int line = 2131624174;
		public static final int menu1 = 2131624176;
		public static final int menu2 = 2131624179;
		public static final int menu3 = 2131624182;
		public static final int menuIM1 = 2131624177;
		public static final int menuIM2 = 2131624180;
		public static final int menuIM3 = 2131624183;
		public static final int menuL = 2131624175;
		public static final int menuText1 = 2131624178;
		public static final int menuText2 = 2131624181;
		public static final int menuText3 = 2131624184;
		public static final int messageTV = 2131624173;
		public static final int rootView = 2131624188;
		public static final int timeTV = 2131624172;
		public static final int titleTV = 2131624171;
	};
	public static final class drawable {
		public static final int bg_transparency_to_grey = 2130837593;
		public static final int ic_launcher = 2130837611;
		public static final int notification_bg = 2130837614;
		public static final int notification_bg2 = 2130837615;
		public static final int notification_bg3 = 2130837616;
	};
	public static final class dimen {
		public static final int activity_horizontal_margin = 2131296285;
		public static final int activity_vertical_margin = 2131296343;
	};
	public static final class color {
		public static final int gray = 2131558447;
		public static final int md_grey_300 = 2131558467;
		public static final int transparency = 2131558509;
		public static final int white = 2131558511;
	};
	public static final class attr {
		public static final int border_color = 2130772138;
		public static final int border_width = 2130772137;
	};
}
