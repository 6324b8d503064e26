// Stand-in for Umeng share: the shared item a post reports back.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
