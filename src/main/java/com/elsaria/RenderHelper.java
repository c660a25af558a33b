/*
 * Builds triangle geometry for GL10 buffers: open-bottomed square prisms from a list of
 * TyreBarrier (one builder with normals, one with texture coordinates), a single textured sphere,
 * one textured sphere per MyCar, an open textured cylinder and one textured rectangle. Each
 * builder calls alloc on the target buffer, then fetches its mVertices plus mNormals or
 * mTexCoords. It writes three position floats per vertex, with normals or two texture floats
 * written in step, then calls bufferData and sets mTexture. Every shape is written as separate
 * triangles, six vertices per quad with the shared diagonal repeated. The only state shared
 * between calls is the static scratch corner tables used by buildChecksVbo.
 */
package com.elsaria;

import javax.microedition.khronos.opengles.GL10;

/**
 * The third coordinate is height in every builder except buildWallTexVbo, whose rectangle stands
 * in the plane y = 3 and spans the first and third axes.
 */
public class RenderHelper {

    /**
     * Corner count of the square outline; buildChecksVbo spaces corners 2π / TYRE_DIVIDES apart,
     * so 4 gives 90 degree steps, and both prism builders write six vertices per side for each
     * corner.
     */
    private static final int TYRE_DIVIDES = 4;
    /**
     * Used only by buildColumnTexVbo: vertices at -height / 2 get this V of 1 and vertices at
     * +height / 2 get the V of 0 below.
     */
    private static final float SIDE_TEXTURE_TOP_V = 1f;
    private static final float SIDE_TEXTURE_BOTTOM_V = 0f;
    
    /**
     * Scratch corner positions and unit corner directions for buildChecksVbo, rebuilt for each
     * check; being static, they are one copy shared by all calls.
     */
    private static float[] mCircleVerticesX = new float[TYRE_DIVIDES];
    private static float[] mCircleVerticesY = new float[TYRE_DIVIDES];
    private static float[] mCircleNormalsX = new float[TYRE_DIVIDES];
    private static float[] mCircleNormalsY = new float[TYRE_DIVIDES];
    private static float[] mSideTexCoordU = new float[TYRE_DIVIDES+1];
    
    
    /**
     * Writes one open-bottomed square prism per check, with per-vertex normals and no texture
     * coordinates: four side quads from Z to Z + HEIGHT and a four-triangle fan on top. Only the
     * first renderChecksLength entries are read, and each of them must be non-null; with a length
     * of 0 nothing is written, but alloc and bufferData still run.
     */
    public static void buildChecksVbo(
            GL10 gl,
            MyVbo myVbo,
            TyreBarrier[] renderChecks,
            int renderChecksLength,
            float HEIGHT,
            int texture) {

        {
            // Each check writes 36 vertices, 24 for the sides and 12 for the top fan, which is 12
            // triangles, the same 12 per check passed here.
            myVbo.alloc(gl, renderChecksLength * 12);
            
            float vertices[] = myVbo.mVertices;
            float normals[] = myVbo.mNormals;
            
            // i3 and iW both advance by three per vertex, so normals[k] always belongs to
            // vertices[k]. Neither resets between checks, so each check is appended after the
            // previous one.
            for (int i2 = 0, i3 = 0, iW = 0; i2 < renderChecksLength; i2++) {
                TyreBarrier check = renderChecks[i2];
                // The centre gives the base height Z; the prism runs from Z up to Z + HEIGHT, and
                // HEIGHT is the same for every check.
                float X = check.mCenter.mX;
                float Y = check.mCenter.mY;
                float Z = check.mCenter.mZ;
                
                // RADIUS is the distance from centre to corner, not half a side: with corners at
                // ±45 degrees a side is RADIUS × √2, e.g. 1.414 for RADIUS 1.
                float RADIUS = check.mRadius;
                
                // Local aliases of the static tables; the first loop overwrites all four entries
                // before the second loop reads any of them.
                float circleVerticesX[] = mCircleVerticesX;
                float circleVerticesY[] = mCircleVerticesY;
                float circleNormalsX[] = mCircleNormalsX;
                float circleNormalsY[] = mCircleNormalsY;
                
                float TyrePcntAngle;
                // corners of the square outline, rotated by 45 degrees
                float TyreDivideAngle = 1f / TYRE_DIVIDES * (float) Math.PI * 2;
                for (int cnt = 0; cnt < TYRE_DIVIDES; cnt++) {
                    // cnt 0 to 3 gives -45, 45, 135 and 225 degrees, so the corners sit at (+,-),
                    // (+,+), (-,+), (-,-) from the centre and the sides are axis aligned.
                    TyrePcntAngle = cnt * TyreDivideAngle - (float) Math.PI / 4;
                    circleVerticesX[cnt] = (float) Math.cos(TyrePcntAngle) * RADIUS + X;
                    circleVerticesY[cnt] = (float) Math.sin(TyrePcntAngle) * RADIUS + Y;
                    // Unit direction from the centre to this corner, kept without RADIUS so the
                    // side normals below depend only on the angle.
                    circleNormalsX[cnt] = (float) Math.cos(TyrePcntAngle);
                    circleNormalsY[cnt] = (float) Math.sin(TyrePcntAngle);
                }
                // Each side becomes two triangles sharing the diagonal from corner cnt2 at the
                // base to corner cnt at the top: (cnt base, cnt2 base, cnt top) and (cnt2 base,
                // cnt top, cnt2 top). The modulo makes the last side run from corner 3 back to
                // corner 0.
                for (int cnt = 0; cnt < TYRE_DIVIDES; cnt++) {
                    int cnt2 = (cnt + 1) % TYRE_DIVIDES;
                    vertices[i3++] = circleVerticesX[cnt];
                    vertices[i3++] = circleVerticesY[cnt];
                    vertices[i3++] = Z;
                    // Every vertex of a side gets the average of its two corner directions. For
                    // corners at -45 and 45 degrees this is (0.707, 0, 0), pointing straight out of
                    // that face.
                    normals[iW++] = (circleNormalsX[cnt] + circleNormalsX[cnt2]) / 2;
                    normals[iW++] = (circleNormalsY[cnt] + circleNormalsY[cnt2]) / 2;
                    normals[iW++] = 0;
                    vertices[i3++] = circleVerticesX[cnt2];
                    vertices[i3++] = circleVerticesY[cnt2];
                    vertices[i3++] = Z;
                    normals[iW++] = (circleNormalsX[cnt] + circleNormalsX[cnt2]) / 2;
                    normals[iW++] = (circleNormalsY[cnt] + circleNormalsY[cnt2]) / 2;
                    normals[iW++] = 0;
                    vertices[i3++] = circleVerticesX[cnt];
                    vertices[i3++] = circleVerticesY[cnt];
                    vertices[i3++] = HEIGHT + Z;
                    normals[iW++] = (circleNormalsX[cnt] + circleNormalsX[cnt2]) / 2;
                    normals[iW++] = (circleNormalsY[cnt] + circleNormalsY[cnt2]) / 2;
                    normals[iW++] = 0;
                    vertices[i3++] = circleVerticesX[cnt2];
                    vertices[i3++] = circleVerticesY[cnt2];
                    vertices[i3++] = Z;
                    normals[iW++] = (circleNormalsX[cnt] + circleNormalsX[cnt2]) / 2;
                    normals[iW++] = (circleNormalsY[cnt] + circleNormalsY[cnt2]) / 2;
                    normals[iW++] = 0;
                    vertices[i3++] = circleVerticesX[cnt];
                    vertices[i3++] = circleVerticesY[cnt];
                    vertices[i3++] = HEIGHT + Z;
                    normals[iW++] = (circleNormalsX[cnt] + circleNormalsX[cnt2]) / 2;
                    normals[iW++] = (circleNormalsY[cnt] + circleNormalsY[cnt2]) / 2;
                    normals[iW++] = 0;
                    vertices[i3++] = circleVerticesX[cnt2];
                    vertices[i3++] = circleVerticesY[cnt2];
                    vertices[i3++] = HEIGHT + Z;
                    normals[iW++] = (circleNormalsX[cnt] + circleNormalsX[cnt2]) / 2;
                    normals[iW++] = (circleNormalsY[cnt] + circleNormalsY[cnt2]) / 2;
                    normals[iW++] = 0;
                }
                // Top face as a fan of four triangles from the centre at HEIGHT + Z, all with
                // normal (0, 0, 1). The angles are recomputed rather than read from the tables but
                // give the same corners; for cnt 3 the second angle is 2π - π/4, the same point as
                // corner 0, so no modulo is needed.
                for (int cnt = 0; cnt < TYRE_DIVIDES; cnt++) {
                    TyrePcntAngle = 2 / (float) TYRE_DIVIDES * cnt * (float) Math.PI
                            - (float) Math.PI / 4;
                    float TyrePcntAngle2 = 2 / (float) TYRE_DIVIDES * (cnt + 1) * (float) Math.PI
                            - (float) Math.PI / 4;
                    vertices[i3++] = X;
                    vertices[i3++] = Y;
                    vertices[i3++] = HEIGHT + Z;
                    normals[iW++] = 0;
                    normals[iW++] = 0;
                    normals[iW++] = 1;

                    vertices[i3++] = (float) Math.cos(TyrePcntAngle) * RADIUS + X;
                    vertices[i3++] = (float) Math.sin(TyrePcntAngle) * RADIUS + Y;
                    vertices[i3++] = HEIGHT + Z;
                    normals[iW++] = 0;
                    normals[iW++] = 0;
                    normals[iW++] = 1;

                    vertices[i3++] = (float) Math.cos(TyrePcntAngle2) * RADIUS + X;
                    vertices[i3++] = (float) Math.sin(TyrePcntAngle2) * RADIUS + Y;
                    vertices[i3++] = HEIGHT + Z;
                    normals[iW++] = 0;
                    normals[iW++] = 0;
                    normals[iW++] = 1;
                }
            }
            // bufferData runs only once every check has been written, so it receives the complete
            // arrays; mTexture is set afterwards to the handle passed in.
            myVbo.bufferData(gl);
            myVbo.mTexture = texture;
        }
    }
    
    /**
     * Textured prism per check: four sides and a two-triangle top over a square SIDE wide centred
     * on the check, from Z to Z + HEIGHT, with U limited to a column one sixteenth wide chosen by
     * mOption. No normals are written, and each check writes 30 vertices.
     */
    public static void buildSquareTexVbo(
            GL10 gl,
            MyVbo2 myVbo,
            TyreBarrier[] renderChecks,
            int renderChecksLength,
            float HEIGHT,
            int texture,
            float CUBE_TEXTURE_X,
            float BLACK_OPTION) {

        {
            // Declared outside the loop, so a check whose mOption is negative matches no branch
            // and keeps the previous check's column, or U 0 to 0 if it is the first check.
            float TEX_MIN_X = 0;
            float TEX_MAX_X = 0;

            // The arrays are fetched after alloc and filled in place, then handed on by bufferData
            // at the end.
            myVbo.alloc(gl, renderChecksLength * 12);
            
            float vertices[] = myVbo.mVertices;
            float texCoords[] = myVbo.mTexCoords;
            
            // iT advances by two per vertex and i3 by three, so texCoords[2k] pairs with
            // vertices[3k] across all checks.
            for (int i2 = 0, i3 = 0, iT = 0; i2 < renderChecksLength; i2++) {
                TyreBarrier check = renderChecks[i2];
                float X = check.mCenter.mX;
                float Y = check.mCenter.mY;
                float Z = check.mCenter.mZ;
                
                float RADIUS = check.mRadius;
                // The corners below come from SIDE: each lies SIDE / 2 from the centre on both
                // axes, so SIDE 2 around (0, 0) gives corners at ±1.
                float SIDE = check.mSide;
                
                // each option picks a 1/16 wide column of the texture
                if(check.mOption == 0) {
                    // Options 0 and 9 both take the column given by CUBE_TEXTURE_X, and option 1
                    // takes BLACK_OPTION. For example, CUBE_TEXTURE_X = 3 gives U from 0.1875 to
                    // 0.25. Any mOption of 11 or more takes the last column, 15/16 to 1.
                    TEX_MIN_X = CUBE_TEXTURE_X / 16f;
                    TEX_MAX_X = (1 + CUBE_TEXTURE_X) / 16f;
                } else if(check.mOption == 1) {
                    TEX_MIN_X = BLACK_OPTION / 16f;
                    TEX_MAX_X = (1 + BLACK_OPTION) / 16f;
                } else if(check.mOption == 2) {
                    // Options 2 through 8 map to the fixed columns 7, 6, 8, 9, 10, 11 and 13, and
                    // option 10 maps to column 12; no fixed option takes column 14.
                    TEX_MIN_X = 7 / 16f;
                    TEX_MAX_X = 8 / 16f;
                } else if(check.mOption == 3) {
                    TEX_MIN_X = 6 / 16f;
                    TEX_MAX_X = 7 / 16f;
                } else if(check.mOption == 4) {
                    TEX_MIN_X = 8 / 16f;
                    TEX_MAX_X = 9 / 16f;
                } else if(check.mOption == 5) {
                    TEX_MIN_X = 9 / 16f;
                    TEX_MAX_X = 10 / 16f;
                } else if(check.mOption == 6) {
                    TEX_MIN_X = 10 / 16f;
                    TEX_MAX_X = 11 / 16f;
                } else if(check.mOption == 7) {
                    TEX_MIN_X = 11 / 16f;
                    TEX_MAX_X = 12 / 16f;
                } else if(check.mOption == 8) {
                    TEX_MIN_X = 13 / 16f;
                    TEX_MAX_X = 14 / 16f;
                } else if(check.mOption == 9) {
                    TEX_MIN_X = CUBE_TEXTURE_X / 16f;
                    TEX_MAX_X = (1 + CUBE_TEXTURE_X) / 16f;
                } else if(check.mOption == 10) {
                    TEX_MIN_X = 12 / 16f;
                    TEX_MAX_X = 13 / 16f;
                } else if(check.mOption >= 11) {
                    TEX_MIN_X = 15 / 16f;
                    TEX_MAX_X = 16 / 16f;
                }
                // Corners run (-,-), (+,-), (+,+), (-,+) around the centre, each SIDE / 2 away on
                // both axes. These tables always have 4 entries, so the loop below and its wrap,
                // both by TYRE_DIVIDES, hold only while that constant is 4.
                float circleVerticesX[] = { X - SIDE / 2, SIDE / 2 + X, SIDE / 2 + X, X - SIDE / 2 };
                float circleVerticesY[] = { Y - SIDE / 2, Y - SIDE / 2, SIDE / 2 + Y, SIDE / 2 + Y };
                float circleNormalsX[] = { 1, 0, -1, 0 };
                float circleNormalsY[] = { 0, 1, 0, -1 };

                // Same two-triangle split per side as in buildChecksVbo, walking the corners in
                // the order of the tables above and wrapping from the last corner to the first.
                for (int cnt = 0; cnt < TYRE_DIVIDES; cnt++) {
                    int cnt2 = (cnt + 1) % TYRE_DIVIDES;
                    vertices[i3++] = circleVerticesX[cnt];
                    vertices[i3++] = circleVerticesY[cnt];
                    vertices[i3++] = Z;
                    vertices[i3++] = circleVerticesX[cnt2];
                    vertices[i3++] = circleVerticesY[cnt2];
                    vertices[i3++] = Z;
                    vertices[i3++] = circleVerticesX[cnt];
                    vertices[i3++] = circleVerticesY[cnt];
                    vertices[i3++] = HEIGHT + Z;
                    vertices[i3++] = circleVerticesX[cnt2];
                    vertices[i3++] = circleVerticesY[cnt2];
                    vertices[i3++] = Z;

                    vertices[i3++] = circleVerticesX[cnt];
                    vertices[i3++] = circleVerticesY[cnt];
                    vertices[i3++] = HEIGHT + Z;
                    vertices[i3++] = circleVerticesX[cnt2];
                    vertices[i3++] = circleVerticesY[cnt2];
                    vertices[i3++] = HEIGHT + Z;

                    // Side UVs follow the vertex order: base vertices get V 1 and top vertices V
                    // 0.5, corner cnt gets TEX_MIN_X and corner cnt2 gets TEX_MAX_X, so each side
                    // shows the V range 0.5 to 1 of its column.
                    texCoords[iT++] = TEX_MIN_X;
                    texCoords[iT++] = 1;
                    texCoords[iT++] = TEX_MAX_X;
                    texCoords[iT++] = 1;
                    
                    texCoords[iT++] = TEX_MIN_X;
                    texCoords[iT++] = 0.5f;
                    texCoords[iT++] = TEX_MAX_X;
                    texCoords[iT++] = 1;

                    texCoords[iT++] = TEX_MIN_X;
                    texCoords[iT++] = 0.5f;
                    texCoords[iT++] = TEX_MAX_X;
                    texCoords[iT++] = 0.5f;
                }

                // Top face as two triangles at HEIGHT + Z, split along the diagonal from the (-,-)
                // corner to the (+,+) corner.
                vertices[i3++] = X - SIDE / 2;
                vertices[i3++] = Y - SIDE / 2;
                vertices[i3++] = HEIGHT + Z;
                vertices[i3++] = SIDE / 2 + X;
                vertices[i3++] = SIDE / 2 + Y;
                vertices[i3++] = HEIGHT + Z;
                vertices[i3++] = X - SIDE / 2;
                vertices[i3++] = SIDE / 2 + Y;
                vertices[i3++] = HEIGHT + Z;
                vertices[i3++] = SIDE / 2 + X;
                vertices[i3++] = SIDE / 2 + Y;
                vertices[i3++] = HEIGHT + Z;
                vertices[i3++] = X - SIDE / 2;
                vertices[i3++] = Y - SIDE / 2;
                vertices[i3++] = HEIGHT + Z;
                vertices[i3++] = SIDE / 2 + X;
                vertices[i3++] = Y - SIDE / 2;
                vertices[i3++] = HEIGHT + Z;

                // Top UVs use the V range 0 to 0.5: (-,-) maps to (TEX_MAX_X, 0), (+,+) to
                // (TEX_MIN_X, 0.5), (-,+) to (TEX_MIN_X, 0) and (+,-) to (TEX_MAX_X, 0.5), so
                // moving along +X raises V and moving along +Y lowers U.
                texCoords[iT++] = TEX_MAX_X;
                texCoords[iT++] = 0;
                texCoords[iT++] = TEX_MIN_X;
                texCoords[iT++] = 0.5f;
                texCoords[iT++] = TEX_MIN_X;
                texCoords[iT++] = 0;
                
                texCoords[iT++] = TEX_MIN_X;
                texCoords[iT++] = 0.5f;
                texCoords[iT++] = TEX_MAX_X;
                texCoords[iT++] = 0;
                texCoords[iT++] = TEX_MAX_X;
                texCoords[iT++] = 0.5f;
            }
            myVbo.bufferData(gl);
            myVbo.mTexture = texture;
        }
    }

    /**
     * Builds one textured sphere of the given RADIUS centred on the origin, with 16 bands from
     * pole to pole and 32 segments around the third axis. Each band and segment is two triangles,
     * 1024 in all, the count passed to alloc; no normals are written.
     */
    public static void buildSphereTexVbo(
            GL10 gl,
            MyVbo2 myVbo,
            float RADIUS,
            int texture) {

        {
            final int HDIV = 16;
            final int VDIV = 32;
            myVbo.alloc(gl, VDIV * HDIV * 2);
            
            float vertices[] = myVbo.mVertices;
            float texCoords[] = myVbo.mTexCoords;

            float sideTexCoordX[] = new float[VDIV + 1];
            float sideTexCoordY[] = new float[HDIV + 1];
            
            // Holds HDIV + 1 rings of VDIV points each, with ring h starting at index h × VDIV.
            // Ring 0 is the +Z pole and ring HDIV the -Z pole, where the ring radius is 0 or very
            // nearly 0.
            float circleVerticesX[] = new float[HDIV * VDIV + VDIV];
            float circleVerticesY[] = new float[HDIV * VDIV + VDIV];
            float circleVerticesZ[] = new float[HDIV + 1];
            
            float HPcntAngle, VPcntAngle, R;
            float HDivideAngle = (float) Math.PI / HDIV;
            float VDivideAngle = (float) Math.PI * 2 / VDIV;
            for (int h = 0; h <= HDIV; h++) {
                HPcntAngle = h * HDivideAngle;
                // The polar angle h × π / 16 is measured from +Z: z = cos × RADIUS and ring radius
                // R = sin × RADIUS, so at h 8 z is near 0 and R is RADIUS.
                circleVerticesZ[h] = (float) Math.cos(HPcntAngle) * RADIUS;
                R = (float) Math.sin(HPcntAngle) * RADIUS;
                for (int v = 0; v < VDIV; v++) {
                    VPcntAngle = v * VDivideAngle;
                    circleVerticesX[h * VDIV + v] = (float) Math.cos(VPcntAngle) * R;
                    circleVerticesY[h * VDIV + v] = (float) Math.sin(VPcntAngle) * R;
                }
            }

            for (int v = 0; v < VDIV; v++) {
                // U steps by 1/(VDIV + 1), not 1/VDIV: v 0 to 31 gives 0 to 31/33, and the slot at
                // VDIV is then set to 1, so the last segment spans 31/33 to 1, twice the width of
                // the others.
                sideTexCoordX[v] = v / (float) (VDIV + 1);
            }

            for (int h = 0; h < HDIV; h++) {
                // V likewise runs 0 to 15/17 in steps of 1/17, and the last band spans 15/17 to 1.
                sideTexCoordY[h] = h / (float) (HDIV + 1);
            }
            // The extra slots end the last segment and band at 1.
            sideTexCoordX[VDIV] = 1f;
            sideTexCoordY[HDIV] = 1f;

            int i3, iT;
            
            i3 = 0;
            iT = 0;
            // Each band h and segment v writes a quad as two triangles: (h,v), (h,v2), (h+1,v) and
            // (h,v2), (h+1,v), (h+1,v2). Positions wrap through v2 so segment 31 closes the ring
            // at point 0, while UVs use v + 1 so that segment reads U up to sideTexCoordX[32] = 1
            // instead of wrapping back to 0.
            for (int h = 0; h < HDIV; h++) {
                int h2 = h + 1;
                for (int v = 0; v < VDIV; v++) {
                    int v2 = (v + 1) % VDIV;
                    vertices[i3++] = circleVerticesX[h * VDIV + v];
                    vertices[i3++] = circleVerticesY[h * VDIV + v];
                    vertices[i3++] = circleVerticesZ[h];
                    texCoords[iT++] = sideTexCoordX[v];
                    texCoords[iT++] = sideTexCoordY[h];
                    
                    vertices[i3++] = circleVerticesX[h * VDIV + v2];
                    vertices[i3++] = circleVerticesY[h * VDIV + v2];
                    vertices[i3++] = circleVerticesZ[h];
                    texCoords[iT++] = sideTexCoordX[v+1];
                    texCoords[iT++] = sideTexCoordY[h];

                    vertices[i3++] = circleVerticesX[h2 * VDIV + v];
                    vertices[i3++] = circleVerticesY[h2 * VDIV + v];
                    vertices[i3++] = circleVerticesZ[h2];
                    texCoords[iT++] = sideTexCoordX[v];
                    texCoords[iT++] = sideTexCoordY[h+1];

                    vertices[i3++] = circleVerticesX[h * VDIV + v2];
                    vertices[i3++] = circleVerticesY[h * VDIV + v2];
                    vertices[i3++] = circleVerticesZ[h];
                    texCoords[iT++] = sideTexCoordX[v+1];
                    texCoords[iT++] = sideTexCoordY[h];

                    vertices[i3++] = circleVerticesX[h2 * VDIV + v];
                    vertices[i3++] = circleVerticesY[h2 * VDIV + v];
                    vertices[i3++] = circleVerticesZ[h2];
                    texCoords[iT++] = sideTexCoordX[v];
                    texCoords[iT++] = sideTexCoordY[h+1];

                    vertices[i3++] = circleVerticesX[h2 * VDIV + v2];
                    vertices[i3++] = circleVerticesY[h2 * VDIV + v2];
                    vertices[i3++] = circleVerticesZ[h2];
                    texCoords[iT++] = sideTexCoordX[v+1];
                    texCoords[iT++] = sideTexCoordY[h+1];
                }
            }
            // Called only after all 3072 vertices and their UVs have been written.
            myVbo.bufferData(gl);
            myVbo.mTexture = texture;
        }
    }


    /**
     * Same sphere at 8 bands and 16 segments, written once per MyCar and moved to its mX, mY, mZ,
     * all into one buffer. Skipped cars take no room, so the written vertices stay packed from
     * index 0, each kept car's 768 vertices following the previous car's.
     */
    public static void buildSpheresTexVbo(
            GL10 gl,
            MyVbo2 myVbo,
            MyCar[] myBlacks,
            int myBlackLength,
            float RADIUS,
            int texture) {

        {
            final int HDIV = 8;
            final int VDIV = 16;
            // Sized for myBlackLength spheres of 256 triangles each; the loop below walks
            // myBlacks.length entries and writes only those whose mReturnFlg is 0.
            myVbo.alloc(gl, HDIV * VDIV * 2 * myBlackLength);
            
            float vertices[] = myVbo.mVertices;
            float texCoords[] = myVbo.mTexCoords;

            float sideTexCoordX[] = new float[VDIV + 1];
            float sideTexCoordY[] = new float[HDIV + 1];
            
            float circleVerticesX[] = new float[HDIV * VDIV + VDIV];
            float circleVerticesY[] = new float[HDIV * VDIV + VDIV];
            float circleVerticesZ[] = new float[HDIV + 1];
            
            float HPcntAngle, VPcntAngle, R;
            float HDivideAngle = (float) Math.PI / HDIV;
            float VDivideAngle = (float) Math.PI * 2 / VDIV;
            // The ring table is built once around the origin and reused for every car; each car
            // only adds its own position to it.
            for (int h = 0; h <= HDIV; h++) {
                HPcntAngle = h * HDivideAngle;
                circleVerticesZ[h] = (float) Math.cos(HPcntAngle) * RADIUS;
                R = (float) Math.sin(HPcntAngle) * RADIUS;
                for (int v = 0; v < VDIV; v++) {
                    VPcntAngle = v * VDivideAngle;
                    circleVerticesX[h * VDIV + v] = (float) Math.cos(VPcntAngle) * R;
                    circleVerticesY[h * VDIV + v] = (float) Math.sin(VPcntAngle) * R;
                }
            }

            for (int v = 0; v < VDIV; v++) {
                // U steps by 1/17 and V by 1/9, with the final slots set to 1, so the last segment
                // spans 15/17 to 1 and the last band 7/9 to 1.
                sideTexCoordX[v] = v / (float) (VDIV + 1);
            }

            for (int h = 0; h < HDIV; h++) {
                sideTexCoordY[h] = h / (float) (HDIV + 1);
            }
            sideTexCoordX[VDIV] = 1f;
            sideTexCoordY[HDIV] = 1f;

            int i3 = 0, iT = 0;
            
            for(int b = 0; b < myBlacks.length; b++) {
                // Any nonzero mReturnFlg skips the car entirely and leaves i3 and iT where they
                // were; every entry must be non-null for this test to run.
                if(myBlacks[b].mReturnFlg != 0)
                    continue;

                for (int h = 0; h < HDIV; h++) {
                    int h2 = h + 1;
                    for (int v = 0; v < VDIV; v++) {
                        int v2 = (v + 1) % VDIV;
                        // Same two-triangle layout per band and segment as buildSphereTexVbo, with
                        // each point offset by the car's position.
                        vertices[i3++] = myBlacks[b].mX + circleVerticesX[h * VDIV + v];
                        vertices[i3++] = myBlacks[b].mY + circleVerticesY[h * VDIV + v];
                        vertices[i3++] = myBlacks[b].mZ + circleVerticesZ[h];
                        texCoords[iT++] = sideTexCoordX[v];
                        texCoords[iT++] = sideTexCoordY[h];
                        
                        vertices[i3++] = myBlacks[b].mX + circleVerticesX[h * VDIV + v2];
                        vertices[i3++] = myBlacks[b].mY + circleVerticesY[h * VDIV + v2];
                        vertices[i3++] = myBlacks[b].mZ + circleVerticesZ[h];
                        texCoords[iT++] = sideTexCoordX[v+1];
                        texCoords[iT++] = sideTexCoordY[h];
    
                        vertices[i3++] = myBlacks[b].mX + circleVerticesX[h2 * VDIV + v];
                        vertices[i3++] = myBlacks[b].mY + circleVerticesY[h2 * VDIV + v];
                        vertices[i3++] = myBlacks[b].mZ + circleVerticesZ[h2];
                        texCoords[iT++] = sideTexCoordX[v];
                        texCoords[iT++] = sideTexCoordY[h+1];
    
                        vertices[i3++] = myBlacks[b].mX + circleVerticesX[h * VDIV + v2];
                        vertices[i3++] = myBlacks[b].mY + circleVerticesY[h * VDIV + v2];
                        vertices[i3++] = myBlacks[b].mZ + circleVerticesZ[h];
                        texCoords[iT++] = sideTexCoordX[v+1];
                        texCoords[iT++] = sideTexCoordY[h];
    
                        vertices[i3++] = myBlacks[b].mX + circleVerticesX[h2 * VDIV + v];
                        vertices[i3++] = myBlacks[b].mY + circleVerticesY[h2 * VDIV + v];
                        vertices[i3++] = myBlacks[b].mZ + circleVerticesZ[h2];
                        texCoords[iT++] = sideTexCoordX[v];
                        texCoords[iT++] = sideTexCoordY[h+1];
    
                        vertices[i3++] = myBlacks[b].mX + circleVerticesX[h2 * VDIV + v2];
                        vertices[i3++] = myBlacks[b].mY + circleVerticesY[h2 * VDIV + v2];
                        vertices[i3++] = myBlacks[b].mZ + circleVerticesZ[h2];
                        texCoords[iT++] = sideTexCoordX[v+1];
                        texCoords[iT++] = sideTexCoordY[h+1];
                    }
                }
            }
            myVbo.bufferData(gl);
            myVbo.mTexture = texture;
        }
    }

    
    /**
     * Builds the side wall of an open cylinder around the third axis, centred on the origin, with
     * the given radius and spanning -height / 2 to +height / 2. It has 16 segments of two
     * triangles each and no end caps or normals.
     */
    public static final void buildColumnTexVbo(
            GL10 gl,
            MyVbo2 myVbo,
            float radius,
            float height,
            int texture) {
        
        {
            final int COLUMN_DIVIDES = 16;
            float circleVerticesX[] = new float[COLUMN_DIVIDES];
            float circleVerticesY[] = new float[COLUMN_DIVIDES];
            float sideTexCoordU[] = new float[COLUMN_DIVIDES+1];

            myVbo.alloc(gl, COLUMN_DIVIDES * 2);
            
            float vertices[] = myVbo.mVertices;
            float texCoords[] = myVbo.mTexCoords;

            float PcntAngle;
            float DivideAngle = (float) Math.PI * 2 / COLUMN_DIVIDES;
            for (int cnt = 0; cnt < COLUMN_DIVIDES; cnt++) {
                PcntAngle = cnt * DivideAngle;
                circleVerticesX[cnt] = (float) Math.cos(PcntAngle) * radius;
                circleVerticesY[cnt] = (float) Math.sin(PcntAngle) * radius;
                // U steps by 1/17, so segment cnt spans cnt/17 to (cnt + 1)/17, except the last,
                // which runs from 15/17 to the 1 stored at index COLUMN_DIVIDES.
                sideTexCoordU[cnt] = cnt / (float) (COLUMN_DIVIDES + 1);
            }
            sideTexCoordU[COLUMN_DIVIDES] = 1f;
            
            // cnt2 wraps the positions so segment 15 closes on point 0, while UVs read cnt + 1 so
            // they end at 1 instead of returning to 0.
            for (int cnt = 0, i3 = 0, iT = 0; cnt < COLUMN_DIVIDES; cnt++) {
                int cnt2 = (cnt + 1) % COLUMN_DIVIDES;
                
                vertices[i3++] = circleVerticesX[cnt];
                vertices[i3++] = circleVerticesY[cnt];
                // Vertices at +height / 2 take SIDE_TEXTURE_BOTTOM_V (0) and vertices at -height /
                // 2 take SIDE_TEXTURE_TOP_V (1). Each segment's triangles are (cnt upper, cnt2
                // upper, cnt lower) and (cnt2 upper, cnt lower, cnt2 lower).
                vertices[i3++] = 0.5f * height;
                texCoords[iT++] = sideTexCoordU[cnt];
                texCoords[iT++] = SIDE_TEXTURE_BOTTOM_V;
                
                vertices[i3++] = circleVerticesX[cnt2];
                vertices[i3++] = circleVerticesY[cnt2];
                vertices[i3++] = 0.5f * height;
                texCoords[iT++] = sideTexCoordU[cnt+1];
                texCoords[iT++] = SIDE_TEXTURE_BOTTOM_V;
                
                vertices[i3++] = circleVerticesX[cnt];
                vertices[i3++] = circleVerticesY[cnt];
                vertices[i3++] = -height * 0.5f;
                texCoords[iT++] = sideTexCoordU[cnt];
                texCoords[iT++] = SIDE_TEXTURE_TOP_V;
                
                vertices[i3++] = circleVerticesX[cnt2];
                vertices[i3++] = circleVerticesY[cnt2];
                vertices[i3++] = 0.5f * height;
                texCoords[iT++] = sideTexCoordU[cnt+1];
                texCoords[iT++] = SIDE_TEXTURE_BOTTOM_V;
                
                vertices[i3++] = circleVerticesX[cnt];
                vertices[i3++] = circleVerticesY[cnt];
                vertices[i3++] = -height * 0.5f;
                texCoords[iT++] = sideTexCoordU[cnt];
                texCoords[iT++] = SIDE_TEXTURE_TOP_V;
    
                vertices[i3++] = circleVerticesX[cnt2];
                vertices[i3++] = circleVerticesY[cnt2];
                vertices[i3++] = -height * 0.5f;
                texCoords[iT++] = sideTexCoordU[cnt+1];
                texCoords[iT++] = SIDE_TEXTURE_TOP_V;
            }
            myVbo.bufferData(gl);
            myVbo.mTexture = texture;
        }
    }
    
    /**
     * Builds one textured rectangle standing in the plane y = 3 and centred on x 0.5 and z 2,
     * edgeWidth along the first axis and edgeLength along the third. For example, edgeWidth 1 and
     * edgeLength 2 cover x 0 to 1 and z 1 to 3.
     */
    public static final void buildWallTexVbo(
            GL10 gl,
            MyVbo2 myVbo,
            float edgeWidth,
            float edgeLength,
            int texture) {

        {
            // The centre is fixed here and is not taken from the arguments.
            float X = 0.5f, Y = 3f, Z = 2f;

            myVbo.alloc(gl, 50);
            
            float vertices[] = myVbo.mVertices;
            float texCoords[] = myVbo.mTexCoords;

            int i3, iT;
            i3 = 0;
            iT = 0;

            // Two triangles split along the diagonal from (x min, z min) to (x max, z max):
            // (min,min), (max,max), (min,max), then (max,max), (min,min), (max,min).
            vertices[i3++] = X - edgeWidth / 2;
            vertices[i3++] = Y;
            vertices[i3++] = Z - edgeLength / 2;
            
            vertices[i3++] = edgeWidth / 2 + X;
            vertices[i3++] = Y;
            vertices[i3++] = edgeLength / 2 + Z;

            vertices[i3++] = X - edgeWidth / 2;
            vertices[i3++] = Y;
            vertices[i3++] = edgeLength / 2 + Z;

            vertices[i3++] = edgeWidth / 2 + X;
            vertices[i3++] = Y;
            vertices[i3++] = edgeLength / 2 + Z;

            vertices[i3++] = X - edgeWidth / 2;
            vertices[i3++] = Y;
            vertices[i3++] = Z - edgeLength / 2;

            vertices[i3++] = edgeWidth / 2 + X;
            vertices[i3++] = Y;
            vertices[i3++] = Z - edgeLength / 2;

            // x min maps to U 0 and x max to U 1, while z min maps to V 1 and z max to V 0, so the
            // whole texture is stretched once over the rectangle with V rising toward lower z.
            texCoords[iT++] = 0;
            texCoords[iT++] = 1;
            
            texCoords[iT++] = 1;
            texCoords[iT++] = 0;
            
            texCoords[iT++] = 0;
            texCoords[iT++] = 0;

            texCoords[iT++] = 1;
            texCoords[iT++] = 0;
            
            texCoords[iT++] = 0;
            texCoords[iT++] = 1;

            texCoords[iT++] = 1;
            texCoords[iT++] = 1;

            myVbo.bufferData(gl);
            myVbo.mTexture = texture;
        }
    }
    
}
