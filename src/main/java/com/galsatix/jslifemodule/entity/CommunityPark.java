package com.galsatix.jslifemodule.entity;

public class CommunityPark {
}
