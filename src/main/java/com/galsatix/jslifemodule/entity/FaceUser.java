package com.galsatix.jslifemodule.entity;

public class FaceUser {
}
