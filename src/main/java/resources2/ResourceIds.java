/*
 * Holds shared data and no methods: the resourceN fields are ints from 0 to 71, and the styleableN
 * fields are int arrays of id values, from empty up to 127 entries. Array values lie in two bands,
 * 16842752 to 16844359 and 2130968579 to 2130970197, all within int range. Every member is public,
 * static and not final, so all code reads one shared copy and any code may reassign a field or
 * overwrite an array slot. Which array a resourceN value goes with is not recorded here, so
 * readers must keep that pairing themselves.
 */
package resources2;

/** Styleable attribute indices and attribute id arrays. */
public final class ResourceIds {
  /**
   * Because the field is not final, it is not a compile-time constant: it cannot be a switch case
   * label, and every read fetches the field's current value, which differs from 6 once any code
   * assigns to it.
   */
  public static int resource1 = 6;

  public static int resource2 = 5;

  /**
   * Has no initializer, so Java sets it to 0; as a subscript 0 picks the first entry and fails
   * only on a zero-length array such as styleable4 or styleable14.
   */
  public static int resource3;

  public static int resource4 = 1;

  /**
   * A subscript of 49 needs an array of at least 50 entries; only styleable19, styleable38,
   * styleable39, styleable41, styleable66 and styleable132 are that long, and any shorter array
   * throws ArrayIndexOutOfBoundsException.
   */
  public static int resource5 = 49;

  public static int resource6 = 7;

  public static int resource7 = 6;

  public static int resource8 = 1;

  /**
   * Reads as 0; Java zero-fills static fields before running any initializer, so code reading it
   * at any point, even during class initialization, sees 0 unless something has assigned to it.
   */
  public static int resource9;

  public static int resource10 = 2;

  public static int resource11;

  public static int resource12 = 50;

  public static int resource13 = 8;

  public static int resource14 = 7;

  public static int resource15 = 2;

  public static int resource16 = 1;

  public static int resource17 = 3;

  public static int resource18 = 51;

  public static int resource19 = 9;

  public static int resource20 = 8;

  public static int resource21 = 3;

  public static int resource22 = 2;

  public static int resource23 = 4;

  public static int resource24;

  public static int resource25 = 52;

  public static int resource26 = 10;

  public static int resource27 = 9;

  public static int resource28 = 4;

  public static int resource29 = 3;

  public static int resource30 = 5;

  public static int resource31 = 1;

  public static int resource32 = 53;

  public static int resource33 = 11;

  public static int resource34 = 10;

  public static int resource35 = 6;

  public static int resource36 = 4;

  public static int resource37 = 6;

  public static int resource38 = 2;

  public static int resource39 = 54;

  public static int resource40 = 12;

  public static int resource41 = 11;

  public static int resource42 = 7;

  public static int resource43 = 5;

  public static int resource44 = 7;

  public static int resource45 = 3;

  public static int resource46 = 55;

  /**
   * With value 1 this subscript selects the second entry, so for a one-element array such as
   * styleable2, styleable3 or styleable25 it is already one past the end and throws.
   */
  public static int resource47 = 1;

  public static int resource48 = 13;

  public static int resource49;

  public static int resource50 = 12;

  public static int resource51 = 8;

  public static int resource52 = 6;

  public static int resource53 = 8;

  public static int resource54 = 4;

  public static int resource55 = 56;

  public static int resource56 = 2;

  public static int resource57 = 14;

  public static int resource58 = 1;

  public static int resource59 = 13;

  public static int resource60 = 9;

  public static int resource61 = 7;

  public static int resource62 = 9;

  public static int resource63 = 5;

  public static int resource64 = 57;

  public static int resource65 = 3;

  public static int resource66 = 15;

  public static int resource67 = 14;

  public static int resource68 = 10;

  public static int resource69 = 8;

  public static int resource70 = 6;

  public static int resource71 = 58;

  public static int resource72 = 4;

  public static int resource73 = 16;

  public static int resource74 = 15;

  public static int resource75 = 9;

  public static int resource76 = 7;

  public static int resource77 = 59;

  public static int resource78 = 5;

  public static int resource79 = 17;

  /**
   * Starts at 0. Assignments to these fields are not range-checked, so a negative or too-large
   * value is stored without complaint and only fails, with ArrayIndexOutOfBoundsException, when
   * used to index an array.
   */
  public static int resource80;

  public static int resource81 = 16;

  public static int resource82 = 10;

  public static int resource83 = 2;

  public static int resource84 = 8;

  /**
   * 62 selects the 63rd entry: styleable132, with 72 entries, accepts subscripts up to 71, while
   * styleable29 (42 entries) and styleable101 (35 entries) would throw.
   */
  public static int resource85 = 62;

  public static int resource86 = 6;

  public static int resource87 = 18;

  public static int resource88 = 19;

  public static int resource89;

  public static int resource90 = 11;

  public static int resource91 = 3;

  public static int resource92 = 9;

  public static int resource93 = 63;

  public static int resource94 = 7;

  public static int resource95 = 19;

  public static int resource96 = 20;

  public static int resource97 = 1;

  public static int resource98 = 12;

  public static int resource99 = 4;

  public static int resource100 = 10;

  public static int resource101 = 64;

  public static int resource102 = 8;

  public static int resource103 = 20;

  public static int resource104 = 21;

  public static int resource105 = 2;

  public static int resource106 = 13;

  public static int resource107 = 5;

  public static int resource108 = 11;

  public static int resource109 = 65;

  public static int resource110 = 21;

  public static int resource111 = 3;

  public static int resource112 = 14;

  public static int resource113 = 6;

  public static int resource114 = 12;

  public static int resource115 = 66;

  public static int resource116 = 22;

  /**
   * This field and resource118 below both lack an initializer, so both start at 0 and compare
   * equal with == until either is reassigned.
   */
  public static int resource117;

  public static int resource118;

  public static int resource119 = 15;

  public static int resource120 = 13;

  public static int resource121 = 67;

  public static int resource122 = 23;

  public static int resource123 = 1;

  public static int resource124 = 1;

  public static int resource125;

  public static int resource126 = 16;

  public static int resource127 = 14;

  public static int resource128 = 68;

  public static int resource129;

  public static int resource130 = 24;

  public static int resource131 = 2;

  public static int resource132 = 2;

  public static int resource133 = 1;

  public static int resource134 = 17;

  public static int resource135 = 15;

  public static int resource136 = 69;

  public static int resource137 = 1;

  public static int resource138 = 25;

  public static int resource139 = 3;

  public static int resource140 = 18;

  public static int resource141;

  public static int resource142 = 16;

  public static int resource143 = 70;

  public static int resource144 = 2;

  public static int resource145 = 26;

  public static int resource146;

  public static int resource147 = 19;

  public static int resource148 = 1;

  public static int resource149 = 17;

  /**
   * At 71 this is the largest value among the resourceN fields, and 71 is exactly the last
   * subscript of styleable132, whose 72 entries run from index 0 to 71; one more would be past its
   * end.
   */
  public static int resource150 = 71;

  public static int resource151 = 3;

  public static int resource152 = 27;

  public static int resource153 = 1;

  public static int resource154 = 1;

  public static int resource155 = 20;

  public static int resource156 = 2;

  public static int resource157 = 18;

  public static int resource158 = 4;

  public static int resource159 = 28;

  public static int resource160 = 2;

  public static int resource161 = 21;

  public static int resource162 = 3;

  public static int resource163 = 19;

  public static int resource164;

  public static int resource165 = 5;

  public static int resource166 = 29;

  public static int resource167 = 3;

  public static int resource168 = 22;

  public static int resource169 = 4;

  public static int resource170 = 20;

  public static int resource171 = 1;

  public static int resource172 = 6;

  public static int resource173 = 30;

  public static int resource174 = 4;

  /**
   * Zero by default. Any reassignment is a plain write to a non-volatile static field, so under
   * the Java memory model another thread is only guaranteed to see the new value after some
   * synchronization between the two.
   */
  public static int resource175;

  public static int resource176 = 23;

  public static int resource177 = 5;

  public static int resource178 = 21;

  public static int resource179 = 2;

  public static int resource180 = 7;

  public static int resource181 = 31;

  public static int resource182 = 6;

  public static int resource183 = 1;

  public static int resource184 = 24;

  public static int resource185 = 6;

  public static int resource186 = 22;

  public static int resource187 = 8;

  public static int resource188 = 32;

  public static int resource189 = 7;

  public static int resource190 = 2;

  public static int resource191 = 25;

  public static int resource192 = 7;

  public static int resource193 = 23;

  public static int resource194 = 9;

  public static int resource195 = 33;

  public static int resource196 = 8;

  public static int resource197 = 26;

  public static int resource198 = 8;

  public static int resource199 = 24;

  public static int resource200 = 10;

  public static int resource201 = 34;

  public static int resource202 = 9;

  public static int resource203;

  public static int resource204 = 27;

  public static int resource205 = 9;

  public static int resource206 = 25;

  public static int resource207 = 11;

  public static int resource208 = 35;

  public static int resource209 = 1;

  public static int resource210 = 30;

  public static int resource211 = 26;

  public static int resource212 = 12;

  /**
   * A subscript of 36 is past the end of styleable101, whose 35 entries end at index 34, but fits
   * styleable66 with its 76 entries.
   */
  public static int resource213 = 36;

  public static int resource214;

  public static int resource215 = 2;

  public static int resource216 = 31;

  public static int resource217 = 27;

  public static int resource218 = 13;

  public static int resource219 = 37;

  public static int resource220 = 1;

  public static int resource221 = 32;

  public static int resource222 = 28;

  public static int resource223 = 14;

  public static int resource224 = 39;

  public static int resource225 = 2;

  public static int resource226;

  public static int resource227 = 33;

  public static int resource228 = 29;

  public static int resource229 = 15;

  public static int resource230 = 40;

  public static int resource231 = 3;

  public static int resource232 = 1;

  public static int resource233 = 34;

  public static int resource234 = 30;

  public static int resource235 = 16;

  public static int resource236 = 41;

  public static int resource237;

  public static int resource238 = 4;

  public static int resource239 = 31;

  public static int resource240 = 17;

  public static int resource241 = 1;

  public static int resource242 = 5;

  public static int resource243;

  public static int resource244 = 32;

  public static int resource245 = 18;

  public static int resource246 = 6;

  public static int resource247 = 1;

  public static int resource248 = 33;

  public static int resource249;

  public static int resource250 = 19;

  public static int resource251 = 7;

  public static int resource252 = 2;

  public static int resource253 = 34;

  public static int resource254 = 1;

  public static int resource255 = 20;

  public static int resource256;

  public static int resource257 = 8;

  public static int resource258 = 3;

  public static int resource259 = 35;

  public static int resource260 = 2;

  public static int resource261 = 21;

  public static int resource262 = 1;

  public static int resource263 = 9;

  public static int resource264 = 4;

  public static int resource265;

  public static int resource266 = 36;

  public static int resource267 = 3;

  public static int resource268 = 23;

  public static int resource269;

  public static int resource270;

  public static int resource271 = 1;

  public static int resource272 = 37;

  public static int resource273 = 4;

  public static int resource274;

  public static int resource275 = 1;

  public static int resource276;

  public static int resource277 = 2;

  public static int resource278 = 38;

  public static int resource279 = 5;

  public static int resource280 = 1;

  public static int resource281 = 2;

  public static int resource282 = 1;

  public static int resource283 = 3;

  public static int resource284 = 39;

  public static int resource285 = 6;

  public static int resource286 = 2;

  public static int resource287 = 3;

  public static int resource288 = 2;

  public static int resource289 = 4;

  public static int resource290 = 40;

  public static int resource291 = 7;

  public static int resource292 = 3;

  public static int resource293 = 4;

  public static int resource294 = 3;

  public static int resource295 = 5;

  /**
   * 41 is the last valid subscript of styleable29, which has exactly 42 entries; for styleable101,
   * with 35 entries, the same value is out of range.
   */
  public static int resource296 = 41;

  public static int resource297 = 8;

  public static int resource298 = 5;

  public static int resource299 = 4;

  public static int resource300;

  public static int resource301 = 6;

  public static int resource302 = 42;

  public static int resource303 = 5;

  public static int resource304 = 7;

  public static int resource305 = 43;

  public static int resource306;

  public static int resource307;

  public static int resource308 = 6;

  public static int resource309;

  public static int resource310 = 8;

  public static int resource311 = 44;

  public static int resource312;

  public static int resource313 = 1;

  public static int resource314 = 1;

  public static int resource315 = 7;

  public static int resource316 = 9;

  public static int resource317 = 45;

  public static int resource318 = 1;

  public static int resource319 = 3;

  public static int resource320 = 2;

  public static int resource321 = 11;

  public static int resource322 = 10;

  public static int resource323 = 46;

  public static int resource324 = 2;

  public static int resource325 = 4;

  public static int resource326 = 3;

  public static int resource327 = 12;

  /**
   * 12 equals the length of styleable57 and styleable63 (12 entries each, indices 0 to 11), so it
   * is one past their last entry; the valid-subscript test is 0 <= i && i < length, not i <=
   * length.
   */
  public static int resource328 = 12;

  public static int resource329 = 47;

  public static int resource330 = 5;

  public static int resource331 = 4;

  public static int resource332;

  /**
   * Last of the resourceN fields; its initializer runs before the styleable1 array is built
   * because static initializers run in textual order, but every initializer here uses only
   * literals, so reordering the fields changes no value.
   */
  public static int resource333 = 14;

  public static int resource334 = 48;

  /**
   * 29 ids, subscripts 0 to 28. The ids rise in ascending order, which Arrays.binarySearch needs
   * for a correct result; searching for 2130969044 returns 12, its index here.
   */
  public static int[] styleable1 = new int[] {
    2130968664,
    2130968671,
    2130968672,
    2130968936,
    2130968937,
    2130968938,
    2130968939,
    2130968940,
    2130968941,
    2130968981,
    2130969008,
    2130969009,
    2130969044,
    2130969177,
    2130969186,
    2130969195,
    2130969196,
    2130969200,
    2130969226,
    2130969256,
    2130969403,
    2130969683,
    2130969765,
    2130969775,
    2130969776,
    2130969952,
    2130969956,
    2130970097,
    2130970111,
  };

  /**
   * A single id, so 0 is the only valid subscript; 16842931 also opens styleable43, styleable68
   * and styleable101, each time at index 0.
   */
  public static int[] styleable2 = new int[] {
    16842931,
  };

  /**
   * Its one id, 16843071, is at index 0 in styleable27 but at index 11 in styleable38, so matching
   * ids across arrays does not mean matching subscripts.
   */
  public static int[] styleable3 = new int[] {
    16843071,
  };

  /**
   * An empty array, not null: length is 0, a loop over it runs zero times, and any subscript,
   * including 0, throws ArrayIndexOutOfBoundsException.
   */
  public static int[] styleable4 = new int[] {
  };

  /**
   * Six ids, subscripts 0 to 5; five also occur in styleable1, but only the first two keep the
   * same index there, for example 2130969177 is at 3 here and at 13 in styleable1.
   */
  public static int[] styleable5 = new int[] {
    2130968664,
    2130968671,
    2130968851,
    2130969177,
    2130969956,
    2130970111,
  };

  public static int[] styleable6 = new int[] {
    2130969075,
    2130969234,
  };

  /**
   * Eight ids in ascending order, subscripts 0 to 7: one id from the lower band comes first and
   * seven ids above two billion follow.
   */
  public static int[] styleable7 = new int[] {
    16842994,
    2130968742,
    2130968745,
    2130969389,
    2130969391,
    2130969678,
    2130969876,
    2130969894,
  };

  /**
   * Same six ids in the same order as styleable123, but the two fields refer to separate array
   * objects, so writing into one leaves the other unchanged.
   */
  public static int[] styleable8 = new int[] {
    16843036,
    16843156,
    16843157,
    16843158,
    16843532,
    16843533,
  };

  /**
   * Two ids; 16843161 at index 1 here is at index 0 in styleable10 and in styleable124.
   */
  public static int[] styleable9 = new int[] {
    16842960,
    16843161,
  };

  /**
   * Four ascending ids; the last three, 16843849 to 16843851, are consecutive, so for them the
   * subscript equals the id minus 16843848.
   */
  public static int[] styleable10 = new int[] {
    16843161,
    16843849,
    16843850,
    16843851,
  };

  /**
   * Nine ids: three from the lower band at indices 0 to 2, then six above two billion, with
   * 2130969044 at index 3 here against index 12 in styleable1.
   */
  public static int[] styleable11 = new int[] {
    16842964,
    16843919,
    16844096,
    2130969044,
    2130969076,
    2130969374,
    2130969375,
    2130969376,
    2130969938,
  };

  public static int[] styleable12 = new int[] {
    2130969929,
    2130969930,
    2130969934,
    2130969935,
  };

  public static int[] styleable13 = new int[] {
    2130969369,
    2130969370,
    2130969371,
  };

  /**
   * Another zero-length array; it is a separate object from styleable4, so styleable4 ==
   * styleable14 is false even though both hold nothing, while Arrays.equals on them returns true.
   */
  public static int[] styleable14 = new int[] {
  };

  public static int[] styleable15 = new int[] {
    16843033,
    2130969917,
    2130970094,
    2130970095,
  };

  public static int[] styleable16 = new int[] {
    16843074,
    2130970085,
    2130970086,
    2130970087,
  };

  /**
   * All seven ids, subscripts 0 to 6, sit in the lower band; the first, 16842804, also opens
   * styleable18, styleable29, styleable86 and styleable113.
   */
  public static int[] styleable17 = new int[] {
    16842804,
    16843117,
    16843118,
    16843119,
    16843120,
    16843666,
    16843667,
  };

  /**
   * 22 ids, subscripts 0 to 21; index 0 holds the same id as index 0 of styleable17, and the next
   * five, 2130968656 through 2130968660, are consecutive at indices 1 to 5.
   */
  public static int[] styleable18 = new int[] {
    16842804,
    2130968656,
    2130968657,
    2130968658,
    2130968659,
    2130968660,
    2130969025,
    2130969026,
    2130969027,
    2130969028,
    2130969030,
    2130969031,
    2130969032,
    2130969033,
    2130969048,
    2130969111,
    2130969149,
    2130969158,
    2130969284,
    2130969378,
    2130970002,
    2130970057,
  };

  /**
   * The longest array here: 127 ids, subscripts 0 to 126, two from the lower band and 125 above
   * two billion, in ascending order; a linear scan may take 127 comparisons, while
   * Arrays.binarySearch needs at most 7.
   */
  public static int[] styleable19 = new int[] {
    16842839,
    16842926,
    2130968579,
    2130968580,
    2130968581,
    2130968582,
    2130968583,
    2130968584,
    2130968585,
    2130968586,
    2130968587,
    2130968588,
    2130968589,
    2130968590,
    2130968591,
    2130968593,
    2130968594,
    2130968595,
    2130968596,
    2130968597,
    2130968598,
    2130968599,
    2130968600,
    2130968601,
    2130968602,
    2130968603,
    2130968604,
    2130968605,
    2130968606,
    2130968607,
    2130968608,
    2130968609,
    2130968610,
    2130968611,
    2130968618,
    2130968623,
    2130968624,
    2130968625,
    2130968626,
    2130968654,
    2130968714,
    2130968734,
    2130968735,
    2130968736,
    2130968737,
    2130968738,
    2130968747,
    2130968748,
    2130968797,
    2130968808,
    2130968864,
    2130968865,
    2130968866,
    2130968868,
    2130968869,
    2130968870,
    2130968871,
    2130968896,
    2130968898,
    2130968920,
    2130968951,
    2130969005,
    2130969006,
    2130969007,
    2130969014,
    2130969020,
    2130969037,
    2130969038,
    2130969041,
    2130969042,
    2130969043,
    2130969195,
    2130969215,
    2130969385,
    2130969386,
    2130969387,
    2130969388,
    2130969392,
    2130969393,
    2130969394,
    2130969395,
    2130969396,
    2130969397,
    2130969398,
    2130969399,
    2130969400,
    2130969715,
    2130969716,
    2130969717,
    2130969764,
    2130969766,
    2130969783,
    2130969786,
    2130969787,
    2130969788,
    2130969823,
    2130969827,
    2130969828,
    2130969829,
    2130969905,
    2130969906,
    2130969965,
    2130970025,
    2130970027,
    2130970028,
    2130970029,
    2130970031,
    2130970032,
    2130970033,
    2130970034,
    2130970045,
    2130970046,
    2130970114,
    2130970115,
    2130970118,
    2130970119,
    2130970170,
    2130970184,
    2130970185,
    2130970186,
    2130970187,
    2130970188,
    2130970189,
    2130970190,
    2130970191,
    2130970192,
    2130970193,
  };

  /**
   * 22 ids, all above two billion; 2130968675 through 2130968679 fill indices 1 to 5, then
   * 2130968680 and 2130968681 are absent, so index 6 holds 2130968682.
   */
  public static int[] styleable20 = new int[] {
    2130968665,
    2130968675,
    2130968676,
    2130968677,
    2130968678,
    2130968679,
    2130968682,
    2130968683,
    2130968685,
    2130968686,
    2130968687,
    2130968688,
    2130968689,
    2130968690,
    2130968691,
    2130969197,
    2130969198,
    2130969607,
    2130969695,
    2130969697,
    2130970168,
    2130970169,
  };

  /**
   * Nine ids, subscripts 0 to 8; only index 0 is from the lower band, and 2130970129 at index 6
   * sits at index 21 in styleable118.
   */
  public static int[] styleable21 = new int[] {
    16843065,
    2130969183,
    2130969228,
    2130969622,
    2130969866,
    2130969868,
    2130970129,
    2130970132,
    2130970137,
  };

  /**
   * 17 ids, subscripts 0 to 16; 2130969044 sits at index 2, and 2130969094 through 2130969100 are
   * consecutive at indices 3 to 9.
   */
  public static int[] styleable22 = new int[] {
    2130968622,
    2130968673,
    2130969044,
    2130969094,
    2130969095,
    2130969096,
    2130969097,
    2130969098,
    2130969099,
    2130969100,
    2130969187,
    2130969617,
    2130969682,
    2130969708,
    2130969710,
    2130969711,
    2130969798,
  };

  public static int[] styleable23 = new int[] {
    16843072,
    2130968926,
    2130969250,
  };

  /**
   * 24 ids, subscripts 0 to 23; indices 14 to 20 hold the seven ids of styleable60 in the same
   * order, so index i there matches index i + 14 here.
   */
  public static int[] styleable24 = new int[] {
    16843039,
    16843040,
    16843840,
    2130968673,
    2130968700,
    2130968701,
    2130968702,
    2130968703,
    2130968704,
    2130968706,
    2130968707,
    2130968708,
    2130968709,
    2130969168,
    2130969549,
    2130969550,
    2130969551,
    2130969708,
    2130969710,
    2130969711,
    2130969714,
    2130969833,
    2130969841,
    2130969865,
  };

  /**
   * One id, so its length is 1 and any subscript of 1 or more throws.
   */
  public static int[] styleable25 = new int[] {
    2130968630,
  };

  public static int[] styleable26 = new int[] {
    2130969782,
    2130969864,
  };

  /**
   * 13 ids, subscripts 0 to 12; its last five, at indices 8 to 12, also appear in styleable116 but
   * at indices 0, 1, 3, 4 and 6, because that array also holds 2130968944 and 2130968947 between
   * them.
   */
  public static int[] styleable27 = new int[] {
    16843071,
    16843072,
    2130968767,
    2130968768,
    2130968769,
    2130968771,
    2130968779,
    2130968780,
    2130968942,
    2130968943,
    2130968945,
    2130968946,
    2130968948,
  };

  public static int[] styleable28 = new int[] {
    16843016,
    2130968794,
    2130968795,
    2130968796,
  };

  /**
   * 42 ids, subscripts 0 to 41: seven lower-band ids at indices 0 to 6, then 35 above two billion.
   */
  public static int[] styleable29 = new int[] {
    16842804,
    16842901,
    16842904,
    16842923,
    16843039,
    16843087,
    16843237,
    2130968800,
    2130968801,
    2130968805,
    2130968806,
    2130968809,
    2130968810,
    2130968811,
    2130968813,
    2130968814,
    2130968815,
    2130968816,
    2130968817,
    2130968818,
    2130968819,
    2130968824,
    2130968825,
    2130968826,
    2130968828,
    2130968844,
    2130968845,
    2130968846,
    2130968847,
    2130968848,
    2130968849,
    2130968850,
    2130969061,
    2130969184,
    2130969201,
    2130969205,
    2130969803,
    2130969833,
    2130969841,
    2130969873,
    2130970047,
    2130970063,
  };

  /**
   * Seven ids; 2130968820 to 2130968822 are consecutive at indices 1 to 3.
   */
  public static int[] styleable30 = new int[] {
    2130968799,
    2130968820,
    2130968821,
    2130968822,
    2130969830,
    2130969895,
    2130969896,
  };

  public static int[] styleable31 = new int[] {
    2130969229,
    2130969231,
    2130969232,
  };

  public static int[] styleable32 = new int[] {
    2130968840,
    2130968843,
  };

  public static int[] styleable33 = new int[] {
    2130968841,
    2130969587,
    2130969831,
  };

  /**
   * 24 ids, subscripts 0 to 23; 2130969078 through 2130969085 run consecutively over indices 4 to
   * 11.
   */
  public static int[] styleable34 = new int[] {
    2130968855,
    2130968856,
    2130968857,
    2130968949,
    2130969078,
    2130969079,
    2130969080,
    2130969081,
    2130969082,
    2130969083,
    2130969084,
    2130969085,
    2130969093,
    2130969160,
    2130969611,
    2130969812,
    2130969814,
    2130969939,
    2130970097,
    2130970099,
    2130970100,
    2130970107,
    2130970110,
    2130970113,
  };

  public static int[] styleable35 = new int[] {
    2130969299,
    2130969300,
  };

  public static int[] styleable36 = new int[] {
    16843173,
    16843551,
    16844359,
    2130968631,
    2130969280,
  };

  public static int[] styleable37 = new int[] {
    16843015,
    2130968739,
    2130968750,
    2130968751,
  };

  /**
   * 124 ids, subscripts 0 to 123, with 27 lower-band ids first. 2130969301 is at index 55 here but
   * at 59 in styleable41, which holds four more earlier ids: 16843189, 16843190, 2130968927 and
   * 2130969001.
   */
  public static int[] styleable38 = new int[] {
    16842948,
    16842960,
    16842972,
    16842996,
    16842997,
    16842999,
    16843000,
    16843001,
    16843002,
    16843039,
    16843040,
    16843071,
    16843072,
    16843551,
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843701,
    16843702,
    16843770,
    16843840,
    2130968636,
    2130968639,
    2130968695,
    2130968696,
    2130968697,
    2130968793,
    2130968931,
    2130968932,
    2130969024,
    2130969129,
    2130969130,
    2130969131,
    2130969132,
    2130969133,
    2130969134,
    2130969135,
    2130969136,
    2130969137,
    2130969138,
    2130969139,
    2130969140,
    2130969141,
    2130969143,
    2130969144,
    2130969145,
    2130969146,
    2130969147,
    2130969171,
    2130969301,
    2130969302,
    2130969303,
    2130969304,
    2130969305,
    2130969306,
    2130969307,
    2130969308,
    2130969309,
    2130969310,
    2130969311,
    2130969312,
    2130969313,
    2130969314,
    2130969315,
    2130969316,
    2130969317,
    2130969318,
    2130969319,
    2130969320,
    2130969321,
    2130969322,
    2130969323,
    2130969324,
    2130969325,
    2130969326,
    2130969327,
    2130969328,
    2130969329,
    2130969330,
    2130969331,
    2130969332,
    2130969333,
    2130969334,
    2130969335,
    2130969336,
    2130969337,
    2130969338,
    2130969339,
    2130969340,
    2130969341,
    2130969342,
    2130969343,
    2130969344,
    2130969345,
    2130969346,
    2130969348,
    2130969349,
    2130969353,
    2130969354,
    2130969355,
    2130969356,
    2130969357,
    2130969358,
    2130969359,
    2130969362,
    2130969373,
    2130969672,
    2130969673,
    2130969723,
    2130969748,
    2130969757,
    2130969777,
    2130969778,
    2130969779,
    2130970140,
    2130970142,
    2130970144,
    2130970175,
  };

  /**
   * 115 ids, subscripts 0 to 114; the first 25 come from the lower band, so the first id above two
   * billion, 2130968695, is at index 25.
   */
  public static int[] styleable39 = new int[] {
    16842948,
    16842965,
    16842966,
    16842967,
    16842968,
    16842969,
    16842972,
    16842996,
    16842997,
    16842998,
    16842999,
    16843000,
    16843001,
    16843002,
    16843039,
    16843040,
    16843071,
    16843072,
    16843699,
    16843700,
    16843701,
    16843702,
    16843840,
    16844091,
    16844092,
    2130968695,
    2130968696,
    2130968697,
    2130968793,
    2130968832,
    2130968833,
    2130968834,
    2130968835,
    2130968836,
    2130968928,
    2130968931,
    2130968932,
    2130969129,
    2130969130,
    2130969131,
    2130969132,
    2130969133,
    2130969134,
    2130969135,
    2130969136,
    2130969137,
    2130969138,
    2130969139,
    2130969140,
    2130969141,
    2130969143,
    2130969144,
    2130969145,
    2130969146,
    2130969147,
    2130969171,
    2130969292,
    2130969301,
    2130969302,
    2130969303,
    2130969304,
    2130969305,
    2130969306,
    2130969307,
    2130969308,
    2130969309,
    2130969310,
    2130969311,
    2130969312,
    2130969313,
    2130969314,
    2130969315,
    2130969316,
    2130969317,
    2130969318,
    2130969319,
    2130969320,
    2130969321,
    2130969322,
    2130969323,
    2130969324,
    2130969325,
    2130969326,
    2130969327,
    2130969328,
    2130969329,
    2130969330,
    2130969331,
    2130969332,
    2130969333,
    2130969334,
    2130969335,
    2130969336,
    2130969337,
    2130969338,
    2130969339,
    2130969340,
    2130969341,
    2130969342,
    2130969343,
    2130969344,
    2130969345,
    2130969346,
    2130969348,
    2130969349,
    2130969353,
    2130969354,
    2130969355,
    2130969356,
    2130969357,
    2130969358,
    2130969359,
    2130969362,
    2130969367,
    2130969373,
  };

  public static int[] styleable40 = new int[] {
    2130968934,
    2130969753,
  };

  /**
   * 122 ids, subscripts 0 to 121. 2130969320 is at index 77 here but 74 in styleable38: four extra
   * earlier ids push it forward and the absence of 2130969319 pulls it back by one.
   */
  public static int[] styleable41 = new int[] {
    16842948,
    16842960,
    16842972,
    16842996,
    16842997,
    16842999,
    16843000,
    16843001,
    16843002,
    16843039,
    16843040,
    16843071,
    16843072,
    16843189,
    16843190,
    16843551,
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843701,
    16843702,
    16843770,
    16843840,
    2130968636,
    2130968639,
    2130968695,
    2130968696,
    2130968697,
    2130968793,
    2130968927,
    2130968931,
    2130968932,
    2130969001,
    2130969024,
    2130969129,
    2130969130,
    2130969131,
    2130969132,
    2130969133,
    2130969134,
    2130969135,
    2130969136,
    2130969137,
    2130969138,
    2130969139,
    2130969140,
    2130969141,
    2130969143,
    2130969144,
    2130969145,
    2130969146,
    2130969147,
    2130969171,
    2130969301,
    2130969302,
    2130969303,
    2130969304,
    2130969305,
    2130969306,
    2130969307,
    2130969308,
    2130969309,
    2130969310,
    2130969311,
    2130969312,
    2130969313,
    2130969314,
    2130969315,
    2130969316,
    2130969317,
    2130969318,
    2130969320,
    2130969321,
    2130969322,
    2130969323,
    2130969324,
    2130969325,
    2130969326,
    2130969327,
    2130969328,
    2130969329,
    2130969330,
    2130969331,
    2130969332,
    2130969333,
    2130969334,
    2130969335,
    2130969336,
    2130969337,
    2130969338,
    2130969339,
    2130969340,
    2130969341,
    2130969343,
    2130969344,
    2130969345,
    2130969346,
    2130969348,
    2130969349,
    2130969353,
    2130969354,
    2130969355,
    2130969356,
    2130969357,
    2130969358,
    2130969359,
    2130969362,
    2130969373,
    2130969672,
    2130969673,
    2130969723,
    2130969748,
    2130969757,
    2130969779,
    2130970142,
    2130970144,
  };

  public static int[] styleable42 = new int[] {
    2130969279,
    2130969937,
  };

  /**
   * Seven ids; 16842931 at index 0, then 2130969296 to 2130969298 at indices 1 to 3.
   */
  public static int[] styleable43 = new int[] {
    16842931,
    2130969296,
    2130969297,
    2130969298,
    2130969347,
    2130969360,
    2130969361,
  };

  /**
   * 11 ids, subscripts 0 to 10; 2130968975 through 2130968980 fill indices 1 to 6, and 2130968981
   * is absent, so index 7 holds 2130968982.
   */
  public static int[] styleable44 = new int[] {
    2130968652,
    2130968975,
    2130968976,
    2130968977,
    2130968978,
    2130968979,
    2130968980,
    2130968982,
    2130968983,
    2130968984,
    2130969619,
  };

  public static int[] styleable45 = new int[] {
    2130968649,
    2130968650,
    2130968692,
    2130968863,
    2130969029,
    2130969167,
    2130969904,
    2130970070,
  };

  /**
   * A one-element array whose only id, 2130969044, also occurs in styleable1, styleable11,
   * styleable22, styleable47, styleable49 and others, at a different index in each of those five.
   */
  public static int[] styleable46 = new int[] {
    2130969044,
  };

  /**
   * Seven ids; 2130969044 is at index 1 here, one past where styleable46 holds it.
   */
  public static int[] styleable47 = new int[] {
    2130968854,
    2130969044,
    2130969086,
    2130969087,
    2130969184,
    2130969873,
    2130969886,
  };

  /**
   * Two consecutive ids; styleable50 holds only the first, so index 0 names the same id in both
   * arrays but index 1 exists only here.
   */
  public static int[] styleable48 = new int[] {
    2130968698,
    2130968699,
  };

  /**
   * 17 ids, subscripts 0 to 16, led by one lower-band id; 2130969044 is at index 4.
   */
  public static int[] styleable49 = new int[] {
    16842766,
    2130968673,
    2130968674,
    2130968713,
    2130969044,
    2130969061,
    2130969101,
    2130969102,
    2130969184,
    2130969199,
    2130969609,
    2130969771,
    2130969803,
    2130969833,
    2130969841,
    2130969873,
    2130970161,
  };

  public static int[] styleable50 = new int[] {
    2130968698,
  };

  public static int[] styleable51 = new int[] {
    2130969267,
    2130969379,
  };

  /**
   * Its seven ids are consecutive, 2130969150 through 2130969156, so here the subscript equals the
   * id minus 2130969150; that arithmetic holds for this array only.
   */
  public static int[] styleable52 = new int[] {
    2130969150,
    2130969151,
    2130969152,
    2130969153,
    2130969154,
    2130969155,
    2130969156,
  };

  /**
   * Ten ids: five lower-band ids at indices 0 to 4, then five above two billion at 5 to 9.
   */
  public static int[] styleable53 = new int[] {
    16844082,
    16844083,
    16844095,
    16844143,
    16844144,
    2130969148,
    2130969157,
    2130969158,
    2130969159,
    2130970149,
  };

  public static int[] styleable54 = new int[] {
    16843017,
    16843264,
    2130969163,
  };

  /**
   * Three lower-band ids; styleable56 holds the same list without 16842960, so 16842961 is at
   * index 2 here but at index 1 there.
   */
  public static int[] styleable55 = new int[] {
    16842755,
    16842960,
    16842961,
  };

  public static int[] styleable56 = new int[] {
    16842755,
    16842961,
  };

  /**
   * 12 lower-band ids, subscripts 0 to 11; 16843169 to 16843172 are consecutive at indices 2 to 5,
   * and 16844048 to 16844051 close the array at 8 to 11.
   */
  public static int[] styleable57 = new int[] {
    16843165,
    16843166,
    16843169,
    16843170,
    16843171,
    16843172,
    16843265,
    16843275,
    16844048,
    16844049,
    16844050,
    16844051,
  };

  /**
   * Two lower-band ids; 16843173 at index 0 is also index 0 of styleable36.
   */
  public static int[] styleable58 = new int[] {
    16843173,
    16844052,
  };

  /**
   * 14 ids, subscripts 0 to 13; 2130969216 through 2130969219 run consecutively at indices 5 to 8.
   */
  public static int[] styleable59 = new int[] {
    2130968633,
    2130968710,
    2130968732,
    2130968950,
    2130968972,
    2130969216,
    2130969217,
    2130969218,
    2130969219,
    2130969706,
    2130969805,
    2130969806,
    2130969808,
    2130970177,
  };

  /**
   * Seven ascending ids; 2130969549 to 2130969551 occupy indices 0 to 2, and the step from
   * 2130969711 at index 5 to 2130969714 at index 6 skips two values.
   */
  public static int[] styleable60 = new int[] {
    2130969549,
    2130969550,
    2130969551,
    2130969708,
    2130969710,
    2130969711,
    2130969714,
  };

  /**
   * 19 ids: the lower-band run 16843551 to 16843560 fills indices 0 to 9, then 16843770 and
   * 16843840, then seven above two billion.
   */
  public static int[] styleable61 = new int[] {
    16843551,
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130968974,
    2130969166,
    2130969672,
    2130969674,
    2130970140,
    2130970142,
    2130970144,
  };

  /**
   * 21 ids sharing their first 16 entries with styleable64; the last five here are 2130970179 to
   * 2130970183, while styleable64 ends with 2130970178 to 2130970182, so the same subscript from
   * 16 to 20 yields ids that differ by one.
   */
  public static int[] styleable62 = new int[] {
    16843551,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130968974,
    2130969166,
    2130969672,
    2130969674,
    2130970142,
    2130970144,
    2130970179,
    2130970180,
    2130970181,
    2130970182,
    2130970183,
  };

  public static int[] styleable63 = new int[] {
    2130968974,
    2130969024,
    2130969166,
    2130969277,
    2130969674,
    2130969723,
    2130969725,
    2130969726,
    2130969727,
    2130969728,
    2130969898,
    2130970142,
  };

  /**
   * 21 ids, subscripts 0 to 20; 2130970178 at index 16 does not occur in styleable62, whose index
   * 16 holds 2130970179.
   */
  public static int[] styleable64 = new int[] {
    16843551,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130968974,
    2130969166,
    2130969672,
    2130969674,
    2130970142,
    2130970144,
    2130970178,
    2130970179,
    2130970180,
    2130970181,
    2130970182,
  };

  /**
   * 13 ids above two billion, subscripts 0 to 12; the last three, 2130970172 to 2130970174, are
   * consecutive at indices 10 to 12.
   */
  public static int[] styleable65 = new int[] {
    2130969166,
    2130969674,
    2130969675,
    2130969676,
    2130969698,
    2130969700,
    2130969701,
    2130970146,
    2130970147,
    2130970148,
    2130970172,
    2130970173,
    2130970174,
  };

  /**
   * 76 ids, subscripts 0 to 75; after nine lower-band ids, 2130968695 is at index 9, and
   * 2130969335 is missing from the run beginning at 2130969301, so every later id sits one index
   * lower than an unbroken run would place it.
   */
  public static int[] styleable66 = new int[] {
    16842948,
    16842996,
    16842997,
    16842999,
    16843000,
    16843001,
    16843002,
    16843701,
    16843702,
    2130968695,
    2130968696,
    2130968697,
    2130968793,
    2130968931,
    2130968932,
    2130969171,
    2130969301,
    2130969302,
    2130969303,
    2130969304,
    2130969305,
    2130969306,
    2130969307,
    2130969308,
    2130969309,
    2130969310,
    2130969311,
    2130969312,
    2130969313,
    2130969314,
    2130969315,
    2130969316,
    2130969317,
    2130969318,
    2130969319,
    2130969320,
    2130969321,
    2130969322,
    2130969323,
    2130969324,
    2130969325,
    2130969326,
    2130969327,
    2130969328,
    2130969329,
    2130969330,
    2130969331,
    2130969332,
    2130969333,
    2130969334,
    2130969336,
    2130969337,
    2130969338,
    2130969339,
    2130969340,
    2130969341,
    2130969342,
    2130969343,
    2130969344,
    2130969345,
    2130969346,
    2130969348,
    2130969349,
    2130969353,
    2130969354,
    2130969355,
    2130969356,
    2130969357,
    2130969358,
    2130969359,
    2130969362,
    2130969373,
    2130969608,
    2130969613,
    2130969621,
    2130969625,
  };

  /**
   * Nine ids; 16842948 is at index 1 here, not at 0 as in styleable38, styleable39, styleable41,
   * styleable66 and styleable141.
   */
  public static int[] styleable67 = new int[] {
    16842927,
    16842948,
    16843046,
    16843047,
    16843048,
    2130969009,
    2130969018,
    2130969614,
    2130969872,
  };

  public static int[] styleable68 = new int[] {
    16842931,
    16842996,
    16842997,
    16843137,
  };

  public static int[] styleable69 = new int[] {
    2130969225,
    2130969230,
  };

  public static int[] styleable70 = new int[] {
    16843436,
    16843437,
  };

  /**
   * Four consecutive ids, 2130968666 to 2130968669, so each subscript equals the id minus
   * 2130968666.
   */
  public static int[] styleable71 = new int[] {
    2130968666,
    2130968667,
    2130968668,
    2130968669,
  };

  /**
   * Six consecutive ids from 2130969559 to 2130969564; length 6 matches 2130969564 minus
   * 2130969559 plus one.
   */
  public static int[] styleable72 = new int[] {
    2130969559,
    2130969560,
    2130969561,
    2130969562,
    2130969563,
    2130969564,
  };

  public static int[] styleable73 = new int[] {
    16843296,
    16843916,
    2130969890,
    2130969891,
    2130969892,
    2130969893,
  };

  /**
   * 22 ids, subscripts 0 to 21: six lower-band ids first, then 16 above two billion, with
   * 2130969044 at index 9.
   */
  public static int[] styleable74 = new int[] {
    16842964,
    16843191,
    16843192,
    16843193,
    16843194,
    16843237,
    2130968673,
    2130968674,
    2130968960,
    2130969044,
    2130969200,
    2130969202,
    2130969203,
    2130969204,
    2130969206,
    2130969207,
    2130969803,
    2130969833,
    2130969841,
    2130969943,
    2130969944,
    2130970112,
  };

  public static int[] styleable75 = new int[] {
    16842766,
    2130968798,
    2130969830,
    2130969896,
  };

  /**
   * Ten ids ending with 2130970197 at index 9, the largest id in any array here; it is still
   * 16513450 below Integer.MAX_VALUE, so it is stored as a positive int.
   */
  public static int[] styleable76 = new int[] {
    16843277,
    2130968988,
    2130968989,
    2130968990,
    2130968991,
    2130969689,
    2130969785,
    2130970195,
    2130970196,
    2130970197,
  };

  /**
   * Ten ids; its first four, 16843191 to 16843194, match indices 1 to 4 of styleable74.
   */
  public static int[] styleable77 = new int[] {
    16843191,
    16843192,
    16843193,
    16843194,
    2130969248,
    2130969260,
    2130969261,
    2130969268,
    2130969269,
    2130969273,
  };

  public static int[] styleable78 = new int[] {
    16843237,
    2130968770,
    2130968800,
    2130968802,
    2130968803,
    2130968804,
    2130968805,
    2130969803,
    2130969833,
    2130969841,
    2130969931,
    2130969943,
    2130969944,
  };

  /**
   * 11 ids, subscripts 0 to 10; 2130968750 at index 5 and 2130970163 at index 10 make up
   * styleable82 at indices 0 and 1, and 2130970163 alone forms styleable127.
   */
  public static int[] styleable79 = new int[] {
    16843015,
    2130968739,
    2130968741,
    2130968743,
    2130968744,
    2130968750,
    2130968792,
    2130968807,
    2130969064,
    2130969071,
    2130970163,
  };

  public static int[] styleable80 = new int[] {
    2130969932,
    2130969933,
  };

  public static int[] styleable81 = new int[] {
    2130969010,
    2130969015,
    2130969016,
    2130969019,
    2130969285,
  };

  public static int[] styleable82 = new int[] {
    2130968750,
    2130970163,
  };

  public static int[] styleable83 = new int[] {
    2130969833,
    2130969841,
  };

  /**
   * Six ids in two consecutive triples: 2130970073 to 2130970075 at indices 0 to 2 and 2130970133
   * to 2130970135 at 3 to 5.
   */
  public static int[] styleable84 = new int[] {
    2130970073,
    2130970074,
    2130970075,
    2130970133,
    2130970134,
    2130970135,
  };

  /**
   * Three ids that match styleable86 at indices 1 and 2 but differ at index 0, so Arrays.equals on
   * these two arrays returns false.
   */
  public static int[] styleable85 = new int[] {
    16843958,
    16844159,
    2130969378,
  };

  public static int[] styleable86 = new int[] {
    16842804,
    16844159,
    2130969378,
  };

  public static int[] styleable87 = new int[] {
    2130968842,
    2130969278,
  };

  public static int[] styleable88 = new int[] {
    2130969404,
    2130969406,
    2130969682,
    2130969953,
    2130970098,
  };

  /**
   * Six lower-band ids; all but 16843232, at index 5, also occur in styleable90.
   */
  public static int[] styleable89 = new int[] {
    16842766,
    16842960,
    16843156,
    16843230,
    16843231,
    16843232,
  };

  /**
   * 23 ids, subscripts 0 to 22; 13 lower-band ids come before the 10 above two billion, so the
   * first of those, 2130968592, is at index 13.
   */
  public static int[] styleable90 = new int[] {
    16842754,
    16842766,
    16842960,
    16843014,
    16843156,
    16843230,
    16843231,
    16843233,
    16843234,
    16843235,
    16843236,
    16843237,
    16843375,
    2130968592,
    2130968612,
    2130968615,
    2130968632,
    2130968935,
    2130969206,
    2130969207,
    2130969696,
    2130969867,
    2130970121,
  };

  /**
   * Nine ids; 16843052 to 16843057 fill indices 1 to 6 consecutively.
   */
  public static int[] styleable91 = new int[] {
    16842926,
    16843052,
    16843053,
    16843054,
    16843055,
    16843056,
    16843057,
    2130969770,
    2130969946,
  };

  /**
   * Six consecutive ids, 2130969626 to 2130969631, so index 5 holds the id 5 above the first.
   */
  public static int[] styleable92 = new int[] {
    2130969626,
    2130969627,
    2130969628,
    2130969629,
    2130969630,
    2130969631,
  };

  public static int[] styleable93 = new int[] {
    2130968636,
    2130968639,
    2130969024,
    2130969671,
    2130969673,
    2130969723,
    2130969777,
    2130969778,
    2130969779,
    2130970142,
  };

  public static int[] styleable94 = new int[] {
    2130969699,
    2130969702,
  };

  public static int[] styleable95 = new int[] {
    2130968646,
    2130968973,
    2130969292,
    2130969632,
    2130969672,
    2130969874,
  };

  public static int[] styleable96 = new int[] {
    2130968992,
    2130969293,
  };

  public static int[] styleable97 = new int[] {
    2130969998,
    2130969999,
    2130970000,
  };

  public static int[] styleable98 = new int[] {
    16843093,
    16843097,
    16843173,
    2130969548,
    2130969833,
  };

  /**
   * 14 ids, subscripts 0 to 13, with 2130969044 at index 1.
   */
  public static int[] styleable99 = new int[] {
    2130968673,
    2130969044,
    2130969246,
    2130969247,
    2130969252,
    2130969253,
    2130969257,
    2130969258,
    2130969259,
    2130969271,
    2130969272,
    2130969273,
    2130969283,
    2130969616,
  };

  public static int[] styleable100 = new int[] {
    2130969176,
    2130969255,
    2130969618,
    2130969708,
    2130969714,
  };

  /**
   * 35 ids, subscripts 0 to 34; four lower-band ids lead, and 2130969044 is at index 8.
   */
  public static int[] styleable101 = new int[] {
    16842931,
    16842964,
    16842973,
    16843039,
    2130968716,
    2130969015,
    2130969016,
    2130969035,
    2130969044,
    2130969176,
    2130969247,
    2130969249,
    2130969251,
    2130969252,
    2130969253,
    2130969254,
    2130969259,
    2130969260,
    2130969261,
    2130969262,
    2130969263,
    2130969264,
    2130969265,
    2130969266,
    2130969270,
    2130969273,
    2130969274,
    2130969616,
    2130969833,
    2130969841,
    2130969947,
    2130969948,
    2130969949,
    2130969950,
    2130970122,
  };

  public static int[] styleable102 = new int[] {
    2130968839,
    2130969996,
  };

  /**
   * 19 ids above two billion, subscripts 0 to 18; 2130969912 to 2130969916 are consecutive at
   * indices 11 to 15.
   */
  public static int[] styleable103 = new int[] {
    2130968653,
    2130969021,
    2130969022,
    2130969023,
    2130969377,
    2130969604,
    2130969612,
    2130969677,
    2130969687,
    2130969704,
    2130969804,
    2130969912,
    2130969913,
    2130969914,
    2130969915,
    2130969916,
    2130970123,
    2130970124,
    2130970126,
  };

  public static int[] styleable104 = new int[] {
    16843126,
    16843465,
    2130969705,
  };

  public static int[] styleable105 = new int[] {
    2130969928,
  };

  public static int[] styleable106 = new int[] {
    16842972,
    16843551,
    2130969335,
    2130969672,
    2130970175,
  };

  public static int[] styleable107 = new int[] {
    2130969587,
  };

  public static int[] styleable108 = new int[] {
    2130969623,
    2130970167,
  };

  public static int[] styleable109 = new int[] {
    2130969707,
    2130969713,
  };

  /**
   * 12 ids; 2130969103 to 2130969107 are consecutive at indices 3 to 7.
   */
  public static int[] styleable110 = new int[] {
    16842948,
    16842987,
    16842993,
    2130969103,
    2130969104,
    2130969105,
    2130969106,
    2130969107,
    2130969294,
    2130969802,
    2130969903,
    2130969918,
  };

  public static int[] styleable111 = new int[] {
    2130969236,
  };

  public static int[] styleable112 = new int[] {
    2130968705,
  };

  /**
   * 12 ids; 16842804, 16843087 and 16843088 at indices 0 to 2 also appear in styleable114, where
   * the latter two sit at 3 and 4.
   */
  public static int[] styleable113 = new int[] {
    16842804,
    16843087,
    16843088,
    2130968993,
    2130968996,
    2130969044,
    2130969161,
    2130969185,
    2130969682,
    2130969943,
    2130969944,
    2130970096,
  };

  /**
   * 27 ids, subscripts 0 to 26: seven lower-band ids, then 20 above two billion.
   */
  public static int[] styleable114 = new int[] {
    16842804,
    16842970,
    16843039,
    16843087,
    16843088,
    16843296,
    16843364,
    2130968637,
    2130968638,
    2130968655,
    2130968844,
    2130968925,
    2130968995,
    2130969169,
    2130969176,
    2130969185,
    2130969209,
    2130969291,
    2130969780,
    2130969781,
    2130969820,
    2130969821,
    2130969822,
    2130969951,
    2130969960,
    2130970162,
    2130970176,
  };

  /**
   * Ten ids from 2130968955 with 2130968960 absent, so the id minus 2130968955 equals the
   * subscript only for indices 0 to 4; index 5 holds 2130968961.
   */
  public static int[] styleable115 = new int[] {
    2130968955,
    2130968956,
    2130968957,
    2130968958,
    2130968959,
    2130968961,
    2130968962,
    2130968963,
    2130968964,
    2130968965,
  };

  /**
   * 11 ids; 2130968942 through 2130968948 fill indices 0 to 6 with no gap, so there the subscript
   * equals the id minus 2130968942.
   */
  public static int[] styleable116 = new int[] {
    2130968942,
    2130968943,
    2130968944,
    2130968945,
    2130968946,
    2130968947,
    2130968948,
    2130969833,
    2130969841,
    2130969943,
    2130969944,
  };

  public static int[] styleable117 = new int[] {
    16843039,
    16843040,
    16843840,
    2130968673,
    2130968700,
    2130968954,
    2130969833,
    2130969841,
  };

  /**
   * 25 ids, subscripts 0 to 24; five lower-band ids come first, so the first id above two billion
   * is at index 5.
   */
  public static int[] styleable118 = new int[] {
    16842766,
    16842788,
    16843078,
    16843486,
    16843487,
    2130969172,
    2130969173,
    2130969281,
    2130969282,
    2130969624,
    2130970071,
    2130970072,
    2130970076,
    2130970077,
    2130970078,
    2130970082,
    2130970083,
    2130970084,
    2130970088,
    2130970089,
    2130970090,
    2130970129,
    2130970130,
    2130970131,
    2130970136,
  };

  public static int[] styleable119 = new int[] {
    2130969900,
    2130969901,
    2130969902,
  };

  public static int[] styleable120 = new int[] {
    16843039,
    2130968614,
    2130968640,
    2130968670,
    2130968673,
    2130968674,
    2130969044,
    2130969605,
    2130969833,
    2130969841,
  };

  public static int[] styleable121 = new int[] {
    16842930,
    16843126,
    16843131,
    16843362,
    2130969765,
  };

  public static int[] styleable122 = new int[] {
    16842960,
    2130968933,
  };

  /**
   * Holds the same six ids as styleable8; Arrays.equals on the two returns true, while == returns
   * false since they are separate array objects.
   */
  public static int[] styleable123 = new int[] {
    16843036,
    16843156,
    16843157,
    16843158,
    16843532,
    16843533,
  };

  /**
   * One id, 16843161, which is also the last id of styleable9 and the first of styleable10.
   */
  public static int[] styleable124 = new int[] {
    16843161,
  };

  public static int[] styleable125 = new int[] {
    2130968997,
  };

  /**
   * 14 ids: three lower-band ids, then 11 above two billion; 2130970079 to 2130970081 are
   * consecutive at indices 8 to 10.
   */
  public static int[] styleable126 = new int[] {
    16843044,
    16843045,
    16843074,
    2130969875,
    2130969911,
    2130969963,
    2130969964,
    2130969966,
    2130970079,
    2130970080,
    2130970081,
    2130970128,
    2130970138,
    2130970139,
  };

  public static int[] styleable127 = new int[] {
    2130970163,
  };

  public static int[] styleable128 = new int[] {
    16842754,
    16842994,
    16843087,
  };

  /**
   * 27 ids from 2130969967: indices 0 to 21 run without a gap up to 2130969988, 2130969989 is
   * absent so index 22 holds 2130969990, and after 2130969992 is skipped as well, index 26 holds
   * 2130969995.
   */
  public static int[] styleable129 = new int[] {
    2130969967,
    2130969968,
    2130969969,
    2130969970,
    2130969971,
    2130969972,
    2130969973,
    2130969974,
    2130969975,
    2130969976,
    2130969977,
    2130969978,
    2130969979,
    2130969980,
    2130969981,
    2130969982,
    2130969983,
    2130969984,
    2130969985,
    2130969986,
    2130969987,
    2130969988,
    2130969990,
    2130969991,
    2130969993,
    2130969994,
    2130969995,
  };

  /**
   * 16 ids: 12 lower-band ids at indices 0 to 11, then four above two billion that all also occur
   * in styleable18.
   */
  public static int[] styleable130 = new int[] {
    16842901,
    16842902,
    16842903,
    16842904,
    16842906,
    16842907,
    16843105,
    16843106,
    16843107,
    16843108,
    16843692,
    16844165,
    2130969149,
    2130969158,
    2130970002,
    2130970057,
  };

  public static int[] styleable131 = new int[] {
    2130970052,
  };

  /**
   * 72 ids, subscripts 0 to 71, seven lower-band ids first; 2130968721 through 2130968731 fill
   * indices 7 to 17 without a gap.
   */
  public static int[] styleable132 = new int[] {
    16842766,
    16842906,
    16843039,
    16843071,
    16843088,
    16843095,
    16843098,
    2130968721,
    2130968722,
    2130968723,
    2130968724,
    2130968725,
    2130968726,
    2130968727,
    2130968728,
    2130968729,
    2130968730,
    2130968731,
    2130968966,
    2130968967,
    2130968968,
    2130968969,
    2130968970,
    2130968971,
    2130969051,
    2130969052,
    2130969053,
    2130969054,
    2130969055,
    2130969056,
    2130969057,
    2130969058,
    2130969065,
    2130969066,
    2130969067,
    2130969068,
    2130969069,
    2130969070,
    2130969072,
    2130969073,
    2130969077,
    2130969179,
    2130969180,
    2130969181,
    2130969182,
    2130969191,
    2130969192,
    2130969193,
    2130969194,
    2130969718,
    2130969719,
    2130969720,
    2130969721,
    2130969722,
    2130969750,
    2130969751,
    2130969752,
    2130969767,
    2130969768,
    2130969769,
    2130969833,
    2130969841,
    2130969921,
    2130969922,
    2130969923,
    2130969924,
    2130969925,
    2130969926,
    2130969927,
    2130969957,
    2130969958,
    2130969959,
  };

  public static int[] styleable133 = new int[] {
    16842804,
    2130969059,
    2130969060,
  };

  /**
   * 30 ids, subscripts 0 to 29; 2130968936 through 2130968941 at indices 5 to 10 are the same six
   * ids found at indices 3 to 8 of styleable1.
   */
  public static int[] styleable134 = new int[] {
    16842927,
    16843072,
    2130968740,
    2130968852,
    2130968853,
    2130968936,
    2130968937,
    2130968938,
    2130968939,
    2130968940,
    2130968941,
    2130969403,
    2130969405,
    2130969606,
    2130969616,
    2130969680,
    2130969681,
    2130969765,
    2130969952,
    2130969954,
    2130969955,
    2130970097,
    2130970101,
    2130970102,
    2130970103,
    2130970104,
    2130970105,
    2130970106,
    2130970108,
    2130970109,
  };

  /**
   * Eight ids: seven lower-band ids, then 2130968673 at index 7.
   */
  public static int[] styleable135 = new int[] {
    16842804,
    16842904,
    16842965,
    16842998,
    16843071,
    16843072,
    16843087,
    2130968673,
  };

  /**
   * 12 ids; 16843552 to 16843560 fill indices 0 to 8, one short of the run in styleable61, which
   * starts at 16843551.
   */
  public static int[] styleable136 = new int[] {
    16843552,
    16843553,
    16843554,
    16843555,
    16843556,
    16843557,
    16843558,
    16843559,
    16843560,
    16843770,
    16843840,
    2130970140,
  };

  public static int[] styleable137 = new int[] {
    16842960,
    2130968661,
    2130968929,
    2130968930,
    2130969039,
    2130969293,
    2130969669,
    2130969723,
    2130969919,
    2130970141,
    2130970143,
  };

  public static int[] styleable138 = new int[] {
    2130968933,
    2130969794,
    2130969795,
    2130969796,
    2130969797,
  };

  /**
   * Five ids; 16842752 at index 0 is the smallest id in any array here.
   */
  public static int[] styleable139 = new int[] {
    16842752,
    16842970,
    2130969709,
    2130969712,
    2130970069,
  };

  public static int[] styleable140 = new int[] {
    16842964,
    2130968673,
    2130968674,
  };

  /**
   * A single id, 16842948, which also opens styleable38, styleable39, styleable41, styleable66 and
   * styleable110.
   */
  public static int[] styleable141 = new int[] {
    16842948,
  };

  /**
   * Last array: three lower-band ids, 16842960 at index 0, then the consecutive 16842994 and
   * 16842995 at indices 1 and 2.
   */
  public static int[] styleable142 = new int[] {
    16842960,
    16842994,
    16842995,
  };
}
